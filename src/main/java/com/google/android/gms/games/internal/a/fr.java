/*
 * Pending call that sends a string, an int and an int array to d_2.a, in the order arg, asX, asY.
 * The gi base gets a null client.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.games.internal.d_2;

class fr extends gi {

    int[] asY;
    String arg;
    int asX;

    protected void a(d_2 games) throws RemoteException {
        games.a(this, this.arg, this.asX, this.asY);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }

    protected fr() {
        super(null);
    }
}
