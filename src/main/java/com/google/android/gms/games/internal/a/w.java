/*
 * Call that, when run, casts the client to d_2 and forwards itself with arm, arn, aro and ard to
 * its a method; a failure yields a y through x.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class w extends x {
    String arn;
    int arm;
    boolean ard;
    String[] aro;

    protected void a(d_2 service) throws RemoteException {
        service.a(this, arm, arn, aro, ard);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
