/*
 * Call extending l that forwards two strings and a flag to d_2.b in the order arf, arg, ard. All
 * three fields hold Java defaults (null, null, false) until assigned.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class c extends l {

    boolean ard;
    String arf;
    String arg;

    public void a(d_2 service) throws RemoteException {
        service.b(this, this.arf, this.arg, this.ard);
    }

    @Override
    public void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected c() {
        super(null);
    }
}
