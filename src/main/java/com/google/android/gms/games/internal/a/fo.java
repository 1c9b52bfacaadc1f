/*
 * Pending call for one match id: zza casts the client to d_2, and a passes the id to d_2.g. fm
 * enqueues this class through zza, and the gg base supplies the failure result.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class fo extends gg {

    final String asW;
    final fm asV;

    fo(fm owner, GoogleApiClient apiClient, String matchId) {
        super(apiClient);
        this.asV = owner;
        this.asW = matchId;
    }

    protected void a(d_2 games) throws RemoteException {
        games.g(this, this.asW);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }
}
