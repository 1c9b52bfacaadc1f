package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

/**
 * The failure path comes from dn, so a failed run yields a do_ holding the status.
 */
class cx extends dn {
    String asd;

    cx() {
    }

    protected void a(d_2 clientService) throws RemoteException {
        clientService.l(this, asd);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
