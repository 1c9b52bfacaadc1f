package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class dg extends dj {
    final ch asa;
    final int asb;

    dg(ch owner, GoogleApiClient googleApiClient, int option) {
        super(googleApiClient);
        this.asa = owner;
        this.asb = option;
    }

    /**
     * Same "played_with" key as df, but the flags are fixed at true and false, so no caller flag
     * is stored.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.a(this, "played_with", asb, true, false);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
