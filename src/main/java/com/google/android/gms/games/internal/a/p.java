/*
 * Static factory D wraps a Status in a new q failure result; the class declares nothing else.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

public final class p implements com.google.android.gms.games.internal.game.a_2 {
    static com.google.android.gms.games.internal.game.b D(Status status) {
        return new q(status);
    }
}
