package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class dz extends com.google.android.gms.games.g {
    dz(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    /**
     * The failure result is an ea, whose vL returns null; check the status before reading the
     * quest.
     */
    public com.google.android.gms.games.quest.g Y(Status status) {
        return new ea(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return Y(status);
    }
}
