package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cq extends dj {
    boolean ard;
    int asb;

    protected cq() {
        super(null);
    }

    /**
     * Same d call as cr, but the flags are false and the caller's ard instead of true and false.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.d(this, asb, false, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
