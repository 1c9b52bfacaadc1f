/*
 * Base for calls whose failure result is an fj. createFailedResult hands the status to ah, which
 * builds that result around this call.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class fi extends com.google.android.gms.games.g {
    public com.google.android.gms.games.snapshot.k ah(Status status) {
        return new fj(this, status);
    }

    fi(GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return ah(status);
    }
}
