/*
 * Base for calls whose result type is games.a.p. When a call fails, createFailedResult goes
 * through M, which wraps the Status in a bk that also holds a reference back to this call.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class bj extends com.google.android.gms.games.g {

    bj(GoogleApiClient client) {
        super(client);
    }

    public com.google.android.gms.games.a.p M(Status status) {
        return new bk(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return M(status);
    }
}
