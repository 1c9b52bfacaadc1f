/*
 * Pending call created by fm.A. It casts the client to d_2 and passes the stored match id to
 * d_2.c; if the call fails, gc supplies the result.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class fs extends gc {

    final String asW;
    final fm asV;

    fs(fm owner, GoogleApiClient apiClient, String matchId) {
        super(apiClient);
        this.asV = owner;
        this.asW = matchId;
    }

    protected void a(d_2 games) throws RemoteException {
        games.c(this, this.asW);
    }

    @Override
    protected void zza(Client client)
    		throws RemoteException {
    	a((d_2) client);
    }
}
