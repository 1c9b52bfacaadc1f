/*
 * Factory the panorama Api uses to create its client: the framework calls zza with the connection
 * settings, and t builds a new ain from the context, the looper and the two connection callbacks.
 */
package com.google.android.gms.e;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api$ApiOptions$NoOptions;
import com.google.android.gms.common.api.Api$Client;
import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.common.api.GoogleApiClient$ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient$OnConnectionFailedListener;
import com.google.android.gms.common.internal.zze;
import com.google.android.gms.internal.ain;

// Builds the ain client for the panorama API.
final class b implements Api$zza {
    b() {
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    public ain t(Context context, Looper looper, zze clientSettings, Api$ApiOptions$NoOptions options, GoogleApiClient$ConnectionCallbacks connectionCallbacks, GoogleApiClient$OnConnectionFailedListener onConnectionFailedListener) {
        return new ain(context, looper, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public Api$Client zza(Context context, Looper looper, zze clientSettings, Object options, GoogleApiClient$ConnectionCallbacks connectionCallbacks, GoogleApiClient$OnConnectionFailedListener onConnectionFailedListener) {
        // The options parameter is declared as Object but cast to NoOptions; null passes the cast,
        // while an options object of any other type throws ClassCastException.
        return t(context, looper, clientSettings, (Api$ApiOptions$NoOptions) options, connectionCallbacks, onConnectionFailedListener);
    }
}
