/*
 * Twin of bt that calls d_2.d with the flag false instead of true. Everything else matches: arS
 * starts as null and failure results go through Q. Here Q builds a bw rather than a bu, though
 * both implement games.s.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.d_2;

class bv extends com.google.android.gms.games.g {


    String arS;

    public com.google.android.gms.games.s Q(Status status) {
        return new bw(this, status);
    }

    protected void a(d_2 service) throws RemoteException {
        service.d(this, this.arS, false);
    }

    @Override
    public Result createFailedResult(Status status) {
        return Q(status);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected bv() {
        super(null);
    }
}
