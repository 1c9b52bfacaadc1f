/*
 * Abstract base for calls whose failure result is a gh holding the given Status;
 * createFailedResult simply delegates to am, so both routes build the same kind of object.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class gg extends com.google.android.gms.games.g {
    gg(GoogleApiClient client) {
        super(client);
    }

    public com.google.android.gms.games.multiplayer.turnbased.m am(Status status) {
        return new gh(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return am(status);
    }
}
