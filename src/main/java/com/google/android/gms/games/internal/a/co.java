/*
 * Call that passes the int asb to d_2.c with the first flag false and the second taken from ard.
 * It mirrors cm, which calls d_2.b instead.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class co extends dj {

    boolean ard;
    int asb;

    protected void a(d_2 service) throws RemoteException {
        service.c(this, this.asb, false, this.ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected co() {
        super(null);
    }
}
