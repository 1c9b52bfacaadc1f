/*
 * Call with no constructor arguments, so arg starts as null and ard as false until they are
 * assigned. When it runs, it forwards them to d_2.c, and a failure yields a bk through bj.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class bh extends bj {

    boolean ard;
    String arg;

    protected void a(d_2 service) throws RemoteException {
        service.c(this, this.arg, this.ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected bh() {
        super(null);
    }
}
