/*
 * An operation queued by e.i(client) that calls the client's b with null for both strings, so it
 * carries no id or session of its own. An IllegalStateException is mapped to dC(2001), and zza
 * casts the client to internal.g first.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

class k extends s
{

    final e Px;

    k(e e1, GoogleApiClient googleapiclient)
    {
        super(googleapiclient);
        Px = e1;
    }

    protected void a(com.google.android.gms.cast.internal.g g)
        throws RemoteException
    {
        try
        {
            g.b(null, null, this);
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
