/*
 * Abstract base that remembers a name string in HU and, on failure, returns an o that reads HU
 * back, so the failed result still reports which name the call concerned.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class n extends com.google.android.gms.games.g {
    final String HU;

    public n(String name, GoogleApiClient apiClient) {
        super(apiClient);
        this.HU = name;
    }

    public com.google.android.gms.games.achievement.e C(Status status) {
        return new o(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return C(status);
    }
}
