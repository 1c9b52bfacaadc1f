/*
 * Abstract base whose failure result is the given Status itself, returned by the identity method
 * zzb; the constructor passes a null client to its superclass.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class u extends com.google.android.gms.games.g {
    @Override
    public Result createFailedResult(Status status) {
        return zzb(status);
    }

    public Status zzb(Status status) {
        return status;
    }

    protected u() {
        super(null);
    }
}
