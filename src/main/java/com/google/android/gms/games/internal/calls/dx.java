package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class dx extends ed {

    int arB;
    boolean ard;
    String arg;
    int[] aso;
    String asq;

    /**
     * Fields are set after construction on a null client; a sends arg, asq, aso, arB and ard in
     * that order.
     */
    protected dx() {
        super(null);
    }

    protected void a(d_2 clientService) throws RemoteException {
        clientService.a(this, arg, asq, aso, arB, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
