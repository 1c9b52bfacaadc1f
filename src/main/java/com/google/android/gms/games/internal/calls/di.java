package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class di extends dj {

    String arg;
    int asb;

    protected di() {
        super(null);
    }

    /**
     * The key "nearby" is fixed; arg and asb vary, and both trailing flags are always false.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.a(this, "nearby", arg, asb, false, false);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
