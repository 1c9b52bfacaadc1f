/*
 * Variant of cl that passes "played_with" with arg and asb to d_2.a. Here the first flag is false
 * and the second comes from ard instead of being fixed.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class ck extends dj {

    boolean ard;
    String arg;
    int asb;

    protected void a(d_2 service) throws RemoteException {
        service.a(this, "played_with", this.arg, this.asb, false, this.ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected ck() {
        super(null);
    }
}
