/*
 * Pending call that carries an int and an int array to d_2.a. fm.b fills the int with 0. gi
 * supplies the result if the call fails.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class fz extends gi {

    final int[] asY;
    final int asX;
    final fm asV;

    fz(fm owner, GoogleApiClient apiClient, int index, int[] ids) {
        super(apiClient);
        this.asV = owner;
        this.asX = index;
        this.asY = ids;
    }

    protected void a(d_2 games) throws RemoteException {
        games.a(this, this.asX, this.asY);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }
}
