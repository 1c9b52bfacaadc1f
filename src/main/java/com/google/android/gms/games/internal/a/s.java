/*
 * Call that, when run, casts the client to d_2 and sends itself and arl to its n method; failure
 * results come from u and are the bare Status.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.internal.d_2;

class s extends u {
    /**
     * Read only when the call runs, so it must be set beforehand; it is null by default.
     */
    String arl;

    protected void a(d_2 service) throws RemoteException {
        service.n(this, arl);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
