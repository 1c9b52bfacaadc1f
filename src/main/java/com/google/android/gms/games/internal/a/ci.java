/*
 * Call built on dj that holds one string from its constructor and, when it runs, passes that
 * string to d_2.a with a fixed false flag. ch.n creates this call and hands it to googleApi.zza.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class ci extends dj {

    final ch asa;
    final String arf;

    ci(ch owner_1, GoogleApiClient googleApi, String key_1) {
        super(googleApi);
        this.asa = owner_1;
        this.arf = key_1;
    }

    protected void a(d_2 service) throws RemoteException {
        service.a(this, this.arf, false);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
