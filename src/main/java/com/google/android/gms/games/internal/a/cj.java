/*
 * Call that sends the fixed string "nearby", its string arg, its int asb and the flags true and
 * false to d_2.a. The fields keep Java defaults until assigned.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cj extends dj {

    String arg;
    int asb;

    protected void a(d_2 service) throws RemoteException {
        service.a(this, "nearby", this.arg, this.asb, true, false);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected cj() {
        super(null);
    }
}
