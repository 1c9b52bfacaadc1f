/*
 * Call that sends the int asb, zero until assigned, to d_2.b with the flags fixed at true and
 * false. It has no field for the second flag.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cn extends dj {

    int asb;

    protected void a(d_2 service) throws RemoteException {
        service.b(this, this.asb, true, false);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected cn() {
        super(null);
    }
}
