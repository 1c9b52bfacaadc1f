package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cr extends dj {
    int asb;

    protected cr() {
        super(null);
    }

    /**
     * Differs from cq only in the flags, fixed here at true and false, so no ard is kept.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.d(this, asb, true, false);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
