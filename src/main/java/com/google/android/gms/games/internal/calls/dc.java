package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class dc extends dj {
    String[] asg;

    protected dc() {
        super(null);
    }

    /**
     * asg goes to the service as the same array reference; set it before dispatch.
     */
    protected void a(d_2 clientService) throws RemoteException {
        clientService.a(this, asg);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
