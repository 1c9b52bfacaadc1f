/*
 * Base for calls whose failure result is an fl. createFailedResult sends the status through ai,
 * which builds that result and keeps this call as its owner.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class fk extends com.google.android.gms.games.g {
    public com.google.android.gms.games.snapshot.l ai(Status status) {
        return new fl(this, status);
    }

    fk(GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
	public Result createFailedResult(Status status) {
        return ai(status);
    }
}
