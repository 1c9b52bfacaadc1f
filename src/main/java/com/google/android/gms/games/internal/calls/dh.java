package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class dh extends dj {

    final ch asa;
    final boolean ard;

    dh(ch owner, GoogleApiClient googleApiClient, boolean flag) {
        super(googleApiClient);
        this.asa = owner;
        this.ard = flag;
    }

    /**
     * Only ard is sent; the client was handed to dj, so a failure produces a dk.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.a(this, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
