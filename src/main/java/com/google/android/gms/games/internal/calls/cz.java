package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

/**
 * Same shape as cy, but calls d instead of c with asd and ase.
 */
class cz extends dp {
    String asd;
    int ase;

    cz() {
    }

    protected void a(d_2 clientService) throws RemoteException {
        clientService.d(this, asd, ase);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
