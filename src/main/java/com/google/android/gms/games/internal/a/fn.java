/*
 * Pending call that hands a match configuration to d_2.a. zza casts the incoming client to d_2
 * before forwarding. On failure, the gc base builds the result, and asU travels unchanged to the
 * client.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class fn extends gc {

    final com.google.android.gms.games.multiplayer.turnbased.d asU;
    final fm asV;

    fn(fm owner, GoogleApiClient apiClient, com.google.android.gms.games.multiplayer.turnbased.d config) {
        super(apiClient);
        this.asV = owner;
        this.asU = config;
    }

    protected void a(d_2 games) throws RemoteException {
        // asU is passed as-is, so a null config reaches d_2.a as null.
        games.a(this, this.asU);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }
}
