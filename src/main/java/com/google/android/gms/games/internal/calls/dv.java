package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class dv extends ed {
    final ds asm;
    final int[] aso;
    final int arB;
    final boolean ard;


    /**
     * ids is stored by reference, not copied, so changing the caller's array before dispatch
     * changes what is sent.
     */
    dv(ds owner, GoogleApiClient googleApiClient, int[] ids, int option, boolean flag) {
        super(googleApiClient);
        this.asm = owner;
        this.aso = ids;
        this.arB = option;
        this.ard = flag;
    }

    /**
     * Sends ids, option and flag in that order.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.a(this, aso, arB, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

}
