/*
 * An operation queued by e.b(client, s, s1) that calls the client's b(id, sessionId, op). j and k
 * reach the same method with null in place of the session id, or of both strings. Only
 * IllegalStateException is caught, and it is turned into dC(2001).
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

class i extends s
{

    final e Px;
    final String Py;
    final String val$sessionId;

    i(e e1, GoogleApiClient googleapiclient, String s, String s1)
    {
        super(googleapiclient);
        Px = e1;
        Py = s;
        val$sessionId = s1;
    }

    protected void a(com.google.android.gms.cast.internal.g g1)
        throws RemoteException
    {
        try
        {
            g1.b(Py, val$sessionId, this);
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
