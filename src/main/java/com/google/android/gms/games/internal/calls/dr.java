package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class dr extends com.google.android.gms.games.g {

    protected dr() {
        super(null);
    }

    @Override
    protected Result createFailedResult(Status status) {
        return zzb(status);
    }

    /**
     * The failed result is the incoming Status itself, with no wrapper object.
     */
    protected Status zzb(Status status) {
        return status;
    }
}
