/*
 * An operation queued by e.d(client, s) that calls the client's b(id, null, op), the same method
 * that i uses with a real session id. An IllegalStateException becomes dC(2001) rather than
 * escaping, and other exceptions propagate.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

class j extends s
{

    final e Px;
    final String Py;

    j(e e1, GoogleApiClient googleapiclient, String s)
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
            g1.b(Py, null, this);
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
