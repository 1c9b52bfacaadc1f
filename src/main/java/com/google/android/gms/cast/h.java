/*
 * An operation queued by e.a(client, s, LaunchOptions) that calls the client's a(id, options, op).
 * It differs from g only in passing the stored LaunchOptions where g passes false. An
 * IllegalStateException becomes dC(2001), and a RemoteException propagates out of zza.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

class h extends s
{

    final e Px;
    final String Py;
    final LaunchOptions Pz;

    h(e e1, GoogleApiClient googleapiclient, String s, LaunchOptions launchoptions)
    {
        super(googleapiclient);
        Px = e1;
        Py = s;
        Pz = launchoptions;
    }

    protected void a(com.google.android.gms.cast.internal.g g1)
        throws RemoteException
    {
        try
        {
            g1.a(Py, Pz, this);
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
