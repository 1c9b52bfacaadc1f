/*
 * Pending call built on the n base, which receives a name string and the client. When run, it
 * casts the client to d_2 and passes the stored id to d_2.b.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class g extends n {

    final String arh;
    final a_2 are;

    g(a_2 owner, String name, GoogleApiClient apiClient, String matchId) {
        super(name, apiClient);
        this.are = owner;
        this.arh = matchId;
    }

    public void a(d_2 games) throws RemoteException {
        games.b(this, this.arh);
    }

    @Override
    public void zza(Client client) throws RemoteException {
    	// Unlike the sibling classes, a and zza are public here; the cast still requires a d_2
    	// client.
    	a((d_2) client);
    }
}
