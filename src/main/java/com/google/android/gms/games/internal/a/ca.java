/*
 * Call built on ce that sends a flag and a Bundle to d_2.a. Because ce returns the Status itself
 * as the failure result, no wrapper object is created.
 */
package com.google.android.gms.games.internal.a;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class ca extends ce {

    boolean arW;
    Bundle arX;

    protected void a(d_2 service) throws RemoteException {
        service.a(this, this.arW, this.arX);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
