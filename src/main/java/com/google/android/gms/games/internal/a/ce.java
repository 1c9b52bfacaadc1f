/*
 * Base whose failure result is the Status object itself. createFailedResult passes the Status
 * through zzb, which returns the same instance unchanged.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class ce extends com.google.android.gms.games.g {

    @Override
    public Result createFailedResult(Status status) {
        return zzb(status);
    }

    public Status zzb(Status status) {
        return status;
    }

    protected ce() {
        super(null);
    }
}
