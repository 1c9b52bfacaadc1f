/*
 * Call that passes the int asb to d_2.b with the first flag fixed at false and the second taken
 * from ard. cn makes the same call with true and false.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cm extends dj {

    boolean ard;
    int asb;

    protected void a(d_2 service) throws RemoteException {
        service.b(this, this.asb, false, this.ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected cm() {
        super(null);
    }
}
