/*
 * Abstract base for calls whose failure result is a gj holding the given Status;
 * createFailedResult simply delegates to an, so both routes build the same kind of object.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class gi extends com.google.android.gms.games.g {
    gi(GoogleApiClient client) {
        super(client);
    }

    public com.google.android.gms.games.multiplayer.turnbased.n an(Status status) {
        return new gj(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return an(status);
    }
}
