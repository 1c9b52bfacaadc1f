package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class dp extends com.google.android.gms.games.g {

    protected dp() {
        super(null);
    }

    /**
     * Failure yields a dq, which exposes only the status passed in.
     */
    public com.google.android.gms.games.ah X(Status status) {
        return new dq(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return X(status);
    }
}
