package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class ct extends dj {
    final ch asa;
    final String arf;
    final boolean ard;

    /**
     * All fields are final and set once; the owner is held, and arf and ard are sent to a.
     */
    ct(ch owner, GoogleApiClient googleApiClient, String name, boolean flag) {
        super(googleApiClient);
        this.asa = owner;
        this.arf = name;
        this.ard = flag;
    }

    /**
     * The flag is passed through unchanged, after the name.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.a(this, arf, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
