/*
 * Base for calls whose failure result is an fh. createFailedResult goes through ag, which pairs
 * the status with this call so that subclasses such as fb get it without more code.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class fg extends com.google.android.gms.games.g {
    public com.google.android.gms.games.snapshot.j ag(Status status) {
        return new fh(this, status);
    }
    
    fg(GoogleApiClient apiClient) {
        super(apiClient);
    }
    
    @Override
    public Result createFailedResult(Status status) {
        return ag(status);
    }
    
}
