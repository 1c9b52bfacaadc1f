package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cs extends dj {
    boolean ard;
    String arx;
    int asb;

    protected cs() {
        super(null);
    }

    /**
     * Sends arx and asb with false and ard; cu is the same b call with the flags true and false.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.b(this, arx, asb, false, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
