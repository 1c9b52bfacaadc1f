/*
 * An operation queued by e.e(client, s) that checks its session id before calling the client's
 * a(sessionId, op).
 */
package com.google.android.gms.cast;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

class n extends com.google.android.gms.cast.internal.p
{

    final e Px;
    final String val$sessionId;

    n(e e1, GoogleApiClient googleapiclient, String s)
    {
        super(googleapiclient);
        Px = e1;
        val$sessionId = s;
    }

    protected void a(com.google.android.gms.cast.internal.g g)
        throws RemoteException
    {
        // TextUtils.isEmpty is true for both null and "", so either one stops here with e(2001,
        // message) and the client is never called.
        if (TextUtils.isEmpty(val$sessionId))
        {
            e(2001, "IllegalArgument: sessionId cannot be null or empty");
            return;
        }
        // A non-empty id such as "abc" reaches the client; an IllegalStateException from that call
        // becomes dC(2001).
        try
        {
            g.a(val$sessionId, this);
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
