/*
 * Pending call that passes arg and then asW to d_2.c. Its constructor gives gc a null client, and
 * the fields are assigned nowhere in this class.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.games.internal.d_2;

class fp extends gc {

    String asW;
    String arg;

    protected void a(d_2 games) throws RemoteException {
        games.c(this, this.arg, this.asW);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }

    protected fp() {
        super(null);
    }
}
