/*
 * An operation queued by e.k(client) that calls the client's a(String, op) with an empty string. n
 * reaches the same method with a session id but rejects an empty one first, and m has no such
 * check. An IllegalStateException becomes dC(2001).
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

class m extends com.google.android.gms.cast.internal.p
{

    final e Px;

    m(e e1, GoogleApiClient googleapiclient)
    {
        super(googleapiclient);
        Px = e1;
    }

    protected void a(com.google.android.gms.cast.internal.g g)
        throws RemoteException
    {
        try
        {
            g.a("", this);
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
