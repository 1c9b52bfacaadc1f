package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class du extends eb {
    final ds asm;
    final String asl, asn;


    du(ds owner, GoogleApiClient googleApiClient, String id, String secondId) {
        super(googleApiClient);
        this.asm = owner;
        this.asl = id;
        this.asn = secondId;
    }

    /**
     * Both ids go to b in constructor order, asl before asn.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.b(this, asl, asn);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
