package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class df extends dj {

    final ch asa;
    final int asb;
    final boolean ard;

    df(ch owner, GoogleApiClient googleApiClient, int option, boolean flag) {
        super(googleApiClient);
        this.asa = owner;
        this.asb = option;
        this.ard = flag;
    }

    /**
     * The key "played_with" is fixed here; only asb and ard vary. dg sends the same key with true
     * and false.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.a(this, "played_with", asb, false, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
