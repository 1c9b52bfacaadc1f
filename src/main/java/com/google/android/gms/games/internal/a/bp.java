/*
 * Public base for calls that produce games.a.s. Its constructor is protected, so subclasses in
 * other packages can still extend it. P wraps a failure Status in a bq, and createFailedResult
 * uses P.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class bp extends com.google.android.gms.games.g {

    protected bp(GoogleApiClient client) {
        super(client);
    }

    public com.google.android.gms.games.a.s P(Status status) {
        return new bq(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return P(status);
    }
}
