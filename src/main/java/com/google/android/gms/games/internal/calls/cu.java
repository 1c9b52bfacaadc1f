package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cu extends dj {
    String arx;
    int asb;

    protected cu() {
        super(null);
    }

    /**
     * Counterpart of cs: same b call, with the flags fixed at true and false, so ard is absent.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.b(this, arx, asb, true, false);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
