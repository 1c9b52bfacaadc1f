/*
 * Pending call like fu but without the second id: it forwards asW, asZ and atb to d_2.a. fm.C
 * sends null for both the data and the results, and gk supplies the failure result.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.multiplayer.ParticipantResult;

class fv extends gk {

    final byte[] asZ;
    final String asW;
    final ParticipantResult[] atb;
    final fm asV;

    fv(fm owner, GoogleApiClient apiClient, String matchId, byte[] data, ParticipantResult[] results) {
        super(apiClient);
        this.asV = owner;
        this.asW = matchId;
        this.asZ = data;
        this.atb = results;
    }

    protected void a(d_2 games) throws RemoteException {
        // The four-argument d_2.a overload is chosen by the types of these arguments.
        games.a(this, this.asW, this.asZ, this.atb);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }
}
