/*
 * Carries a title, a description, a change object and snapshot contents into one pending call. zza
 * casts the client to d_2, and a forwards all four values in the order asN, asO, asL, asP to
 * d_2.a. On failure, fk builds the result, whose accessors are all null.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.snapshot.SnapshotContents;

class fc extends fk {

    final SnapshotContents asP;
    final String asO;
    final com.google.android.gms.games.snapshot.d asL;
    final ex asG;
    final String asN;

    fc(ex owner, GoogleApiClient apiClient, String title, String description, com.google.android.gms.games.snapshot.d change, SnapshotContents contents) {
        super(apiClient);
        this.asG = owner;
        this.asN = title;
        this.asO = description;
        this.asL = change;
        this.asP = contents;
    }

    protected void a(d_2 games) throws RemoteException {
        // The argument order matters: the title goes before the description, and the change goes
        // before the contents.
        games.a(this, this.asN, this.asO, this.asL, this.asP);
    }

    @Override
    protected void zza(Client client)
            throws RemoteException {
    	a((d_2) client);
    }
}
