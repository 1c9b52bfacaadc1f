/*
 * Result that only carries a Status; release does nothing because the object holds no other data.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class q implements com.google.android.gms.games.internal.game.b {
    final Status Nm;

    q(Status status) {
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }

    @Override
    public void release() {
    }
}
