/*
 * Call built on cc that sends its flag ard, false until assigned, to d_2.h. Failures become a cd
 * through the S method of cc.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class bz extends cc {

    boolean ard;

    protected void a(d_2 service) throws RemoteException {
        service.h(this, this.ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
