/*
 * Abstract base for calls whose failure result is a gf holding the given Status;
 * createFailedResult simply delegates to al, so both routes build the same kind of object.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class ge extends com.google.android.gms.games.g {
    ge(GoogleApiClient client) {
        super(client);
    }

    public com.google.android.gms.games.multiplayer.turnbased.l al(Status status) {
        return new gf(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return al(status);
    }
}
