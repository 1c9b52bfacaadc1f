/*
 * Base for snapshot calls whose failure result is an ff. createFailedResult delegates to af, which
 * wraps the given status together with this call.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class fe extends com.google.android.gms.games.g {
    public com.google.android.gms.games.snapshot.i af(Status status){
        // Returns a new ff each time; it carries the status and a null metadata value.
        return new ff(this, status);
    }

    fe(GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return af(status);
    }
}
