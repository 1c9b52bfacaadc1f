package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Base for these calls; on failure, createFailedResult returns a dk wrapping the status.
 */
abstract class dj extends com.google.android.gms.games.g {

    dj(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    public com.google.android.gms.games.ad U(Status status) {
        return new dk(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return U(status);
    }
}
