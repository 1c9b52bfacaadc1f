/*
 * Base for calls whose failure result is a gb. It keeps a match id, HU, so that the failure result
 * can still report it from vM.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class ga extends com.google.android.gms.games.g {
    final String HU;

    public com.google.android.gms.games.multiplayer.turnbased.j aj(Status status) {
        // The gb keeps a reference to this call and reads HU through it, so the id must be set in
        // the constructor before any failure.
        return new gb(this, status);
    }

    public ga(String matchId, GoogleApiClient apiClient) {
        super(apiClient);
        this.HU = matchId;
    }

    @Override
    public Result createFailedResult(Status status) {
        return aj(status);
    }
}
