/*
 * Pending call created by fm.E. The ga base keeps one id for its failure result, and this class
 * keeps another id and sends it to d_2.f. fm passes the same string for both.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class fy extends ga {

    final String asW;
    final fm asV;

    fy(fm owner, String matchId, GoogleApiClient apiClient, String participantId) {
        // ga stores this first string as HU; a failure result's vM returns it even though the call
        // never reached d_2.
        super(matchId, apiClient);
        this.asV = owner;
        this.asW = participantId;
    }

    protected void a(d_2 games) throws RemoteException {
        games.f(this, this.asW);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }
}
