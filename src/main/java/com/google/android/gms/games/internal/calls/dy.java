package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class dy extends ed {

    boolean ard;
    String arg, asq;
    String[] asp;

    protected dy() {
        super(null);
    }


    /**
     * Like dx, but a flag and a string array replace the ids and the option, with the flag now
     * before the array.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.a(this, arg, asq, ard, asp);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
