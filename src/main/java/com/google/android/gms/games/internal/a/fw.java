/*
 * Pending call created by fm.D. After casting the client to d_2, it passes the stored id to d_2.e;
 * the ge base provides the result when the call fails.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class fw extends ge {

    final String asW;
    final fm asV;

    fw(fm owner, GoogleApiClient apiClient, String matchId) {
        super(apiClient);
        this.asV = owner;
        this.asW = matchId;
    }

    protected void a(d_2 games) throws RemoteException {
        games.e(this, this.asW);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }
}
