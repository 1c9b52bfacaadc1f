/*
 * Abstract base for calls whose failure result is a gd holding the given Status;
 * createFailedResult simply delegates to ak, so both routes build the same kind of object.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class gc extends com.google.android.gms.games.g {
    gc(GoogleApiClient client) {
        super(client);
    }

    public com.google.android.gms.games.multiplayer.turnbased.k ak(Status status) {
        return new gd(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return ak(status);
    }
}
