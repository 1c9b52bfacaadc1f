/*
 * Sends one snapshot's metadata as a pending call. zza casts the client to d_2, then a passes this
 * object and the string from asM.vP() to d_2.i. On failure, fg supplies the result.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

class fb extends fg {

    final SnapshotMetadata asM;
    final ex asG;

    fb(ex owner, GoogleApiClient apiClient, SnapshotMetadata metadata) {
        super(apiClient);
        this.asG = owner;
        this.asM = metadata;
    }

    protected void a(d_2 games) throws RemoteException {
        // asM must be non-null, because vP is called on it when the call runs and not when the
        // object is built.
        games.i(this, this.asM.vP());
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }
}
