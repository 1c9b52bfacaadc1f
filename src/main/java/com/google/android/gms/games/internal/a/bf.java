/*
 * Call object carrying a com.google.android.gms.games.a.f value and two ints, which it forwards to
 * d_2.a when it runs. The constructor stores its first int in arJ and its second in arL, and a()
 * passes them in that same order. Failures map to a bo through bn.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class bf extends bn {

    final ax arF;
    final int arJ;
    final int arL;
    final com.google.android.gms.games.a.f arK;

    bf(ax owner, GoogleApiClient client, com.google.android.gms.games.a.f filter_1, int start_1, int count_1) {
        super(client);
        this.arF = owner;
        this.arK = filter_1;
        this.arJ = start_1;
        this.arL = count_1;
    }

    protected void a(d_2 service) throws RemoteException {
        service.a(this, this.arK, this.arJ, this.arL);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
