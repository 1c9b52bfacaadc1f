/*
 * Call object that stores a string, three ints and a flag from its constructor. When it runs
 * against the connected client, it casts that client to d_2 and passes all five values to d_2.a in
 * the order they are declared. A failed call yields a bo through bn.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class bd extends bn {

    final ax arF;
    final int arH;
    final int arI;
    final int arJ;
    final boolean ard;
    final String arG;

    bd(ax owner, GoogleApiClient client, String key_1, int start_1, int count_1, int extra_1, boolean flag_1) {
        super(client);
        this.arF = owner;
        this.arG = key_1;
        this.arH = start_1;
        this.arI = count_1;
        this.arJ = extra_1;
        this.ard = flag_1;
    }

    protected void a(d_2 service) throws RemoteException {
        service.a(this, this.arG, this.arH, this.arI, this.arJ, this.ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
