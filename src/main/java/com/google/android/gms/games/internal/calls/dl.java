package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class dl extends com.google.android.gms.games.g {

    protected dl() {
        super(null);
    }

    /**
     * Failure yields a dm whose answers are fixed, whatever the status holds.
     */
    protected com.google.android.gms.games.ae V(Status status) {
        return new dm(this, status);
    }

    @Override
    protected Result createFailedResult(Status status) {
        return V(status);
    }

}
