/*
 * Same call shape as bd, but it sends the string, three ints and flag to d_2.b instead of d_2.a.
 * The arguments go in the order key, arH, arI, arJ, then the flag. On failure, bn wraps the Status
 * in a bo.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class be extends bn {

    final ax arF;
    final int arH;
    final int arI;
    final int arJ;
    final boolean ard;
    final String arG;

    be(ax owner, GoogleApiClient client, String key_1, int start_1, int count_1, int extra_1, boolean flag_1) {
        super(client);
        this.arF = owner;
        this.arG = key_1;
        this.arH = start_1;
        this.arI = count_1;
        this.arJ = extra_1;
        this.ard = flag_1;
    }

    protected void a(d_2 service) throws RemoteException {
        service.b(this, this.arG, this.arH, this.arI, this.arJ, this.ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
