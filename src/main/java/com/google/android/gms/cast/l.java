/*
 * An operation queued by e.j(client) that calls the client's one-argument b, passing only itself.
 * Unlike g to k, it extends internal.p, the same base as f, m and n. An IllegalStateException from
 * the call becomes dC(2001).
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

class l extends com.google.android.gms.cast.internal.p
{

    final e Px;

    l(e e1, GoogleApiClient googleapiclient)
    {
        super(googleapiclient);
        Px = e1;
    }

    protected void a(com.google.android.gms.cast.internal.g g)
        throws RemoteException
    {
        try
        {
            g.b(this);
            return;
        }
        catch (IllegalStateException illegalstateexception)
        {
            dC(2001);
        }
    }

    @Override
    protected void zza(Api.Client client)
        throws RemoteException
    {
        a((com.google.android.gms.cast.internal.g)client);
    }
}
