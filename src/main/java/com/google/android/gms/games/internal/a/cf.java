/*
 * Base for calls that produce games.u, used by cb. Its constructor passes a null client up, and T
 * turns a failure Status into a cg.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class cf extends com.google.android.gms.games.g {

    public com.google.android.gms.games.u T(Status status) {
        return new cg(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return T(status);
    }

    protected cf() {
        super(null);
    }
}
