/*
 * An operation queued by e.c(client, s) that calls the client's a(id, false, op). Because it
 * extends s, its failed results are t objects. Only IllegalStateException is turned into dC(2001),
 * and other runtime exceptions propagate.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

class g extends s
{

    final e Px;
    final String Py;

    g(e e1, GoogleApiClient googleapiclient, String s)
    {
        super(googleapiclient);
        Px = e1;
        Py = s;
    }

    protected void a(com.google.android.gms.cast.internal.g g1)
        throws RemoteException
    {
        try
        {
            g1.a(Py, false, this);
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
