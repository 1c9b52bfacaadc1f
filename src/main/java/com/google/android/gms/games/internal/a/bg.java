/*
 * Call that sends a string, a long and a second string to d_2.a when run against the connected d_2
 * client. It extends bp, so a failure is reported as a bq, whose wc() returns an object built over
 * a DataHolder.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

class bg extends bp {

    final ax arF;
    final long arM;
    final String arG;
    final String arN;

    bg(ax owner, GoogleApiClient client, String key_1, long value_1, String label_1) {
        super(client);
        this.arF = owner;
        this.arG = key_1;
        this.arM = value_1;
        this.arN = label_1;
    }

    protected void a(d_2 service) throws RemoteException {
        service.a(this, this.arG, this.arM, this.arN);
    }

    @Override
    protected void zza(Api.Client client) throws RemoteException {
        a((d_2) client);
    }
}
