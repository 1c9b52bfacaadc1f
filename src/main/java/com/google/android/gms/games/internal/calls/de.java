package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class de extends dj {

    final ch asa;
    final int asb;

    de(ch owner, GoogleApiClient googleApiClient, int option) {
        super(googleApiClient);
        this.asa = owner;
        this.asb = option;
    }

    /**
     * Counterpart of dd: the flags are fixed at true and false, so no caller flag is kept.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.a(this, asb, true, false);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
