package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class dd extends dj {

    final ch asa;
    final int asb;
    final boolean ard;

    dd(ch owner, GoogleApiClient googleApiClient, int option, boolean flag) {
        super(googleApiClient);
        this.asa = owner;
        this.asb = option;
        this.ard = flag;
    }

    protected void a(d_2 clientService) throws RemoteException {
        // A failed call gets a dk result from dj's createFailedResult.
        clientService.a(this, asb, false, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
