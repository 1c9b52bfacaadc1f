/*
 * Abstract base that passes a null client to its superclass and whose failure result is a y
 * holding the Status; createFailedResult delegates to G.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class x extends com.google.android.gms.games.g {
    public com.google.android.gms.games.appcontent.o G(Status status) {
        return new y(this, status);
    }

    @Override
    public Result createFailedResult(Status status) {
        return G(status);
    }

    protected x() {
        super(null);
    }
}
