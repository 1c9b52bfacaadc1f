/*
 * Wraps one service call on d_2. When zza runs, it casts the client to d_2 and calls c with asb
 * and the fixed flags true and false.
 */
package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cp extends dj {
    int asb;

    protected cp() {
        super(null);
    }

    protected void a(d_2 clientService) throws RemoteException {
        clientService.c(this, asb, true, false);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
