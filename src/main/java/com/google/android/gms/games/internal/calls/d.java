package com.google.android.gms.games.internal.calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.zza;
import com.google.android.gms.games.internal.d_2;

class d extends n {
    final a_2 are;
    final String arh;

    d(a_2 owner, String name, GoogleApiClient googleApiClient, String targetName) {
        super(name, googleApiClient);
        this.are = owner;
        this.arh = targetName;
    }

    public void a(d_2 clientService) throws RemoteException {
        // Casting null to zza.zzb selects the d_2.a overload whose first parameter has that type.
        clientService.a((zza.zzb) null, arh);
    }

    @Override
    public void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
