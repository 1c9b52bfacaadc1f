/*
 * A factory that creates the vl client for the Api in w. The framework-facing zza casts its
 * options object to y and passes everything to a. a builds the vl from the context, the looper,
 * both connection callbacks and the PA and Ql fields of y; the zze argument is not passed on.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zze;
import com.google.android.gms.internal.vl;

final class x
    implements Api.zza
{

    x()
    {
    }

    public vl a(Context context, Looper looper, zze zze1, y castremotedisplayoptions, GoogleApiClient.ConnectionCallbacks connectioncallbacks, GoogleApiClient.OnConnectionFailedListener onconnectionfailedlistener)
    {
        return new vl(context, looper, castremotedisplayoptions.PA, castremotedisplayoptions.Ql, connectioncallbacks, onconnectionfailedlistener);
    }

    @Override
    public int getPriority()
    {
        return Integer.MAX_VALUE;
    }

    @Override
    public Api.Client zza(Context context, Looper looper, zze zze1, Object obj, GoogleApiClient.ConnectionCallbacks connectioncallbacks, GoogleApiClient.OnConnectionFailedListener onconnectionfailedlistener)
    {
        // An options object of any type other than y fails this cast with ClassCastException.
        return a(context, looper, zze1, (y)obj, connectioncallbacks, onconnectionfailedlistener);
    }
}
