/*
 * Same shape as fp but ends in d_2.d. The two strings go in the order arg, asW, and the client
 * given to gc is null.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.games.internal.d_2;

class fq extends gc {

    String asW;
    String arg;

    protected void a(d_2 games) throws RemoteException {
        games.d(this, this.arg, this.asW);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }

    protected fq() {
        super(null);
    }
}
