/*
 * An operation queued by e.a(client, s, s1) that passes both strings to the client's a(String,
 * String, op) when it runs. It turns an IllegalArgumentException or an IllegalStateException from
 * that call into dC(2001). A RemoteException propagates to whoever called zza.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

class f extends com.google.android.gms.cast.internal.p
{

    final e Px;
    final String Pw;
    final String Pv;

    f(e e1, GoogleApiClient googleapiclient, String s, String s1)
    {
        super(googleapiclient);
        Px = e1;
        Pv = s;
        Pw = s1;
    }

    protected void a(com.google.android.gms.cast.internal.g g1)
        throws RemoteException
    {
        try
        {
            g1.a(Pv, Pw, this);
            return;
        }
        catch (IllegalArgumentException illegalargumentexception)
        {
            dC(2001);
            return;
        }
        catch (IllegalStateException illegalstateexception)
        {
            dC(2001);
        }
    }

    /**
     * The client must be an internal.g; any other type fails this cast with ClassCastException.
     */
    @Override
    protected void zza(Api.Client client)
        throws RemoteException
    {
        a((com.google.android.gms.cast.internal.g)client);
    }
}
