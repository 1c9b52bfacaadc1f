package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class e extends n {
    final a_2 are;
    final String arh;

    e(a_2 owner, String name, GoogleApiClient googleApiClient, String targetName) {
        super(name, googleApiClient);
        this.are = owner;
        this.arh = targetName;
    }

    /**
     * Unlike d, passes this as the callback argument, so the service receives this call object.
     */
    public void a(d_2 clientService) throws RemoteException {
        clientService.a(this, arh);
    }

    @Override
    public void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
