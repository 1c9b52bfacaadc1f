/*
 * Base for calls that produce games.a.r, used by bd, be and bf. O wraps the Status of a failed
 * call in a bo that keeps a reference to this call.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class bn extends com.google.android.gms.games.g {

    bn(GoogleApiClient client) {
        super(client);
    }

    public com.google.android.gms.games.a.r O(Status status) {
        return new bo(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return O(status);
    }
}
