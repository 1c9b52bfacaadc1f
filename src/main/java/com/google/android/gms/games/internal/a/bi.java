/*
 * Like bh but with a second string; when it runs, it passes arg, then arG, then ard to d_2.a. The
 * constructor only passes a null client up, so both strings stay null and the flag false until
 * assigned.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class bi extends bj {

    boolean ard;
    String arG;
    String arg;

    protected void a(d_2 service) throws RemoteException {
        service.a(this, this.arg, this.arG, this.ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }

    protected bi() {
        super(null);
    }
}
