/*
 * Base for calls that produce games.r, used by bz. Its protected no-argument constructor passes a
 * null client up, and S wraps a failure Status in a cd.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class cc extends com.google.android.gms.games.g {

    public com.google.android.gms.games.r S(Status status) {
        return new cd(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return S(status);
    }

    protected cc() {
        super(null);
    }
}
