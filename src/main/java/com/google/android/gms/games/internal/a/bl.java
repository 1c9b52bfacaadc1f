/*
 * Base for calls whose result type is games.a.q, as used by bc. createFailedResult delegates to N,
 * which builds a bm holding the failure Status and this call.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class bl extends com.google.android.gms.games.g {

    bl(GoogleApiClient client) {
        super(client);
    }

    public com.google.android.gms.games.a.q N(Status status) {
        return new bm(this, status);
    }

   @Override
    public Result createFailedResult(Status status) {
        return N(status);
    }
}
