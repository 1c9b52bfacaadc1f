package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

/**
 * The failure result comes from dl: a dm reporting tY true and um false.
 */
class da extends dl {
    boolean ard;

    da() {
    }

    protected void a(d_2 clientService) throws RemoteException {
        clientService.f(this, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
