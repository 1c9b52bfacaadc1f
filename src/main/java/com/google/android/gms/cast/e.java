/*
 * Implements d by forwarding each call to the connected client looked up with
 * googleapiclient.zza(v.Ng). Methods that return a plain value or throw IOException call that
 * client on the caller's thread. Methods returning a PendingResult build one operation object,
 * from f to n, holding this instance and the arguments. They hand it to googleapiclient.zzb and
 * return the result the caller waits on. The operation later receives the client and makes the
 * matching call.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class e
    implements d
{

    public e()
    {
    }

    @Override
    public void h(GoogleApiClient googleapiclient)
        throws IOException
    {
        // A RemoteException from the client is rethrown as an IOException with the message
        // "service error", so callers only handle IOException; every other IOException method
        // below does the same.
        try
        {
            googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).om();
        }
        catch (RemoteException remoteexception)
        {
            throw new IOException("service error");
        }
    }

    @Override
    public ApplicationMetadata p(GoogleApiClient googleapiclient)
    {
        // The getters catch nothing, so any exception from the client reaches the caller.
        return googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).me();
    }

    @Override
    public String q(GoogleApiClient googleapiclient)
    {
        return googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).mf();
    }

    @Override
    public int o(GoogleApiClient googleapiclient)
    {
        return googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).oi();
    }

    @Override
    public double l(GoogleApiClient googleapiclient)
    {
        return googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).of();
    }

    @Override
    public boolean m(GoogleApiClient googleapiclient)
    {
        return googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).nn();
    }

    @Override
    public PendingResult<c> d(GoogleApiClient googleapiclient, String s)
    {
        // Reaches the client's b(id, null, op) through j; the next method passes both strings to
        // the same call, and i() passes two nulls.
        return googleapiclient.zzb(new j(this, googleapiclient, s));
    }

    @Override
    public PendingResult<c> b(GoogleApiClient googleapiclient, String s, String s1)
    {
        return googleapiclient.zzb(new i(this, googleapiclient, s, s1));
    }

    @Override
    public PendingResult<Status> j(GoogleApiClient googleapiclient)
    {
        return googleapiclient.zzb(new l(this, googleapiclient));
    }

    @Override
    public PendingResult<c> c(GoogleApiClient googleapiclient, String s)
    {
        // Sends the id with false to the client's three-argument a through g; the LaunchOptions
        // overload reaches the same method name with the options instead.
        return googleapiclient.zzb(new g(this, googleapiclient, s));
    }

    @Override
    public PendingResult<c> a(GoogleApiClient googleapiclient, String s, LaunchOptions launchoptions)
    {
        return googleapiclient.zzb(new h(this, googleapiclient, s, launchoptions));
    }

    @Override
    @Deprecated
    public PendingResult<c> a(GoogleApiClient googleapiclient, String s, boolean flag)
    {
        // The boolean is turned into a LaunchOptions by new as().am(flag).mM(), and the call goes
        // through the overload above, so both share one operation path.
        return a(googleapiclient, s, (new as()).am(flag).mM());
    }

    @Override
    public void f(GoogleApiClient googleapiclient, String s)
        throws IOException
    {
        try
        {
            googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).cg(s);
        }
        catch (RemoteException remoteexception)
        {
            throw new IOException("service error");
        }
    }

    @Override
    public PendingResult<c> i(GoogleApiClient googleapiclient)
    {
        return googleapiclient.zzb(new k(this, googleapiclient));
    }

    @Override
    public PendingResult<Status> a(GoogleApiClient googleapiclient, String s, String s1)
    {
        return googleapiclient.zzb(new f(this, googleapiclient, s, s1));
    }

    @Override
    public void a(GoogleApiClient googleapiclient, String s, r messagereceivedcallback)
        throws IOException
    {
        try
        {
            googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).a(s, messagereceivedcallback);
        }
        catch (RemoteException remoteexception)
        {
            throw new IOException("service error");
        }
    }

    @Override
    public void a(GoogleApiClient googleapiclient, boolean flag)
        throws IOException
    {
        try
        {
            googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).aq(flag);
        }
        catch (RemoteException remoteexception)
        {
            throw new IOException("service error");
        }
    }

    @Override
    public void a(GoogleApiClient googleapiclient, double d)
        throws IOException
    {
        try
        {
            googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).p(d);
        }
        catch (RemoteException remoteexception)
        {
            throw new IOException("service error");
        }
    }

    @Override
    public PendingResult<Status> k(GoogleApiClient googleapiclient)
    {
        // Sends an empty string to the client's a(String, op), the same call that e(s) reaches
        // through n only after n rejects a null or empty id.
        return googleapiclient.zzb(new m(this, googleapiclient));
    }

    @Override
    public PendingResult<Status> e(GoogleApiClient googleapiclient, String s)
    {
        return googleapiclient.zzb(new n(this, googleapiclient, s));
    }

    @Override
    public int n(GoogleApiClient googleapiclient)
    {
        return googleapiclient.zza(com.google.android.gms.cast.internal.v.Ng).oh();
    }
}
