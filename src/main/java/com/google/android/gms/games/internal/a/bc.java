/*
 * Call object that keeps a key string and two ints set in its constructor. When the framework runs
 * it with the connected client, it casts that client to d_2 and passes the values, with a null in
 * second place, to d_2.a. A failed call becomes a bm through bl.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class bc extends bl {

    final ax arF;
    final int arH;
    final int arI;
    final String arG;

    bc(ax owner, GoogleApiClient client, String key_1, int start_1, int count_1) {
        super(client);
        this.arF = owner;
        this.arG = key_1;
        this.arH = start_1;
        this.arI = count_1;
    }

    protected void a(d_2 service) throws RemoteException {
        service.a(this, null, this.arG, this.arH, this.arI);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
