package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class cv extends dj {
    String arS;
    boolean ard;
    int asb;
    String asc;

    protected cv() {
        super(null);
    }

    /**
     * Argument order is asc before arS, the reverse of the field order; keep it when editing.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.b(this, asc, arS, asb, false, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
