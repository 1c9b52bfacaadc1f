/*
 * Abstract base that passes a null client to its superclass and builds failure results through
 * p.D, which wraps the Status in a q.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class t extends com.google.android.gms.games.g {
    public com.google.android.gms.games.internal.game.b F(Status status) {
        return p.D(status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return F(status);
    }

    protected t() {
        super(null);
    }
}
