/*
 * Call that passes its string field arS to d_2.o when it runs. arS stays null until assigned,
 * since the constructor only hands a null client to games.g. On failure, createFailedResult goes
 * through R, which yields a by that implements games.t and carries the Status.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.d_2;

class bx extends com.google.android.gms.games.g {

    String arS;

    public com.google.android.gms.games.t R(Status status) {
        return new by(this, status);
    }

    protected void a(d_2 service) throws RemoteException {
        service.o(this, this.arS);
    }

    @Override
    public Result createFailedResult(Status status) {
        return R(status);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected bx() {
        super(null);
    }
}
