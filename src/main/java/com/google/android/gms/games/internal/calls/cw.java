package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cw extends dj {
    String arS;
    int asb;
    String asc;

    protected cw() {
        super(null);
    }

    /**
     * Same b overload as cv with the flags fixed at true and false; asc still precedes arS.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.b(this, asc, arS, asb, true, false);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
