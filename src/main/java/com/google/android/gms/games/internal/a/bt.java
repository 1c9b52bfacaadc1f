/*
 * Call with one string field, arS, which stays null until assigned because the constructor only
 * passes a null client. When it runs, it sends arS to d_2.d with the flag true. A failed call
 * produces a bu through Q, holding the Status and this call; bv differs only in passing false.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.d_2;

class bt extends com.google.android.gms.games.g {

    String arS;

    public com.google.android.gms.games.s Q(Status status) {
        return new bu(this, status);
    }

    protected void a(d_2 service) throws RemoteException {
        service.d(this, this.arS, true);
    }

    @Override
    public Result createFailedResult(Status status) {
        return Q(status);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected bt() {
        super(null);
    }
}
