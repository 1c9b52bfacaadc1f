package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class dt extends dz {
    final ds asm;
    final String asl;

    /**
     * The id is final and sent to h; failure produces an ea whose vL returns null.
     */
    dt(ds owner, GoogleApiClient googleApiClient, String id) {
        super(googleApiClient);
        this.asm = owner;
        this.asl = id;
    }

    protected void a(d_2 clientService) throws RemoteException {
        clientService.h(this, asl);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
