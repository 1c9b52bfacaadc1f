/*
 * Abstract base for calls whose failure result is an m holding the given Status;
 * createFailedResult simply delegates to B, so both routes build the same kind of object.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class l extends com.google.android.gms.games.g {
    l(GoogleApiClient client) {
        super(client);
    }

    public com.google.android.gms.games.achievement.d B(Status status) {
        return new m(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return B(status);
    }
}
