/*
 * Abstract base for calls whose failure result is a gl holding the given Status;
 * createFailedResult simply delegates to ao, so both routes build the same kind of object.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class gk extends com.google.android.gms.games.g {
    gk(GoogleApiClient client) {
        super(client);
    }

    public com.google.android.gms.games.multiplayer.turnbased.o ao(Status status) {
        return new gl(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return ao(status);
    }
}
