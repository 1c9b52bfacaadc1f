package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class dn extends com.google.android.gms.games.g {

    protected dn() {
        super(null);
    }

    /**
     * Failed runs produce a do_ holding only the status and its owner.
     */
    public com.google.android.gms.games.af W(Status status) {
        return new do_(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return W(status);
    }
}
