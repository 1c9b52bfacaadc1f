package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

/**
 * dr's failure result is the bare Status, so no wrapper object is built.
 */
class db extends dr {
    boolean asf;

    db() {
    }

    protected void a(d_2 clientService) throws RemoteException {
        clientService.g(this, asf);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
