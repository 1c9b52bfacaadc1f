package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

/**
 * The result type comes from dp; on failure a dq carries only the status.
 */
class cy extends dp {
    String asd;
    int ase;

    cy() {
    }

    protected void a(d_2 clientService) throws RemoteException {
        clientService.c(this, asd, ase);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
