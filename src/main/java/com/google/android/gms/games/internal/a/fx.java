/*
 * Pending call created by fm.d. It sends a match id and a second id to d_2.a, in the order asW,
 * ata; ge provides the failure result.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class fx extends ge {

    final String asW;
    final String ata;
    final fm asV;

    fx(fm owner, GoogleApiClient apiClient, String matchId, String version) {
        super(apiClient);
        this.asV = owner;
        this.asW = matchId;
        this.ata = version;
    }

    protected void a(d_2 games) throws RemoteException {
        games.a(this, this.asW, this.ata);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }
}
