/*
 * Call built on cf with no arguments of its own. When it runs, it calls d_2.g with only this call,
 * and a failure produces a cg.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cb extends cf {

    protected void a(d_2 service) throws RemoteException {
        service.g(this);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
