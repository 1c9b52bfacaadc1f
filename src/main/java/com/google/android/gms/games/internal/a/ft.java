/*
 * Pending call created by fm.B. It casts the client to d_2 and sends the id stored in arD to
 * d_2.d; gc supplies the failure result.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class ft extends gc {

    final String arD;
    final fm asV;

    ft(fm owner, GoogleApiClient apiClient, String matchId) {
        super(apiClient);
        this.asV = owner;
        this.arD = matchId;
    }

    protected void a(d_2 games) throws RemoteException {
        games.d(this, this.arD);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }
}
