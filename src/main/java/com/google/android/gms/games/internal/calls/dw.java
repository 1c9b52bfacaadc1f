package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class dw extends ed {
    final ds asm;
    final boolean ard;
    final String asp[];

    /**
     * values keeps the varargs array as given; the same reference is passed to b.
     */
    dw(ds owner, GoogleApiClient googleApiClient, boolean flag, String[] values) {
        super(googleApiClient);
        this.asm = owner;
        this.ard = flag;
        this.asp = values;
    }


    protected void a(d_2 clientService) throws RemoteException {
        clientService.b(this, ard, asp);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
