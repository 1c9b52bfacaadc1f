/*
 * Sends a snapshot together with a change object as a single pending call. When zza receives the
 * client it casts it to d_2 and passes itself, asK and asL to d_2.a. If the call fails, the fe
 * base builds the result.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.snapshot.Snapshot;

class fa extends fe {

    final Snapshot asK;
    final com.google.android.gms.games.snapshot.d asL;
    final ex asG;

    fa(ex owner, GoogleApiClient apiClient, Snapshot snapshot, com.google.android.gms.games.snapshot.d change) {
        super(apiClient);
        this.asG = owner;
        this.asK = snapshot;
        this.asL = change;
    }

    protected void a(d_2 games) throws RemoteException {
        games.a(this, this.asK, this.asL);
    }

    @Override
    protected void zza(Client client)
            throws RemoteException {
        // The cast assumes that the client handed in is a d_2; any other client type throws
        // ClassCastException here.
        a((d_2) client);
    }
}
