/*
 * Pending call that forwards two strings and a flag to d_2.c; the no-argument constructor gives
 * the fi base a null client.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.games.internal.d_2;

class fd extends fi {

    boolean ard;
    String arf;
	String arg;

    protected void a(d_2 games) throws RemoteException {
        // Nothing in this class assigns these fields, so unless a caller sets them they reach c as
        // null, null and false.
        games.c(this, this.arf, this.arg, this.ard);
    }

    @Override
    protected void zza(Client client) throws RemoteException {
    	a((d_2) client);
    }

    protected fd() {
        super(null);
    }
}
