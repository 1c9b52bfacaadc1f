/*
 * Call built on n, so a failure yields an o reporting the id given here; when run, zza casts the
 * client to d_2 and calls its a method with the stored name and count.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class i extends n {
    final int ari;
    final a_2 are;
    final String arh;

    i(a_2 owner, String id, GoogleApiClient client,
      String targetName, int count) {
        super(id, client);
        this.are = owner;
        this.arh = targetName;
        this.ari = count;
    }

    public void a(d_2 service) throws RemoteException {
        // Hands this call object to the service as the first argument, where h passes null.
        service.a(this, arh, ari);
    }

    @Override
    public void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
