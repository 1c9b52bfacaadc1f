/*
 * Pending call that sends a match id, a data array, a second id and participant results to d_2.a,
 * in the order asW, asZ, ata, atb. The data and results can arrive as null from fm's shorter
 * overloads; gk supplies the failure result.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.multiplayer.ParticipantResult;

class fu extends gk {

    final byte[] asZ;
    final String asW;
    final ParticipantResult[] atb;
    final fm asV;
    final String ata;

    fu(fm owner, GoogleApiClient apiClient, String matchId, byte[] data, String version, ParticipantResult[] results) {
        super(apiClient);
        this.asV = owner;
        this.asW = matchId;
        this.asZ = data;
        this.ata = version;
        this.atb = results;
    }

    protected void a(d_2 games) throws RemoteException {
        // atb is the array built in fm, so an empty List arrives here as an empty array and a null
        // List arrives as null.
        games.a(this, this.asW, this.asZ, this.ata, this.atb);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }
}
