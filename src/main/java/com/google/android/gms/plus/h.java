/*
 * Builds the Plus client for the Api framework. zza receives untyped options, casts them to i and
 * delegates to a. If no options are given, a substitutes a default i. It then packs values from
 * the settings, the option's string set and the caller's package name, used twice, into a
 * PlusSession. That session goes to the internal k client together with the connection callbacks.
 * Priority is fixed at 2.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zze;
import com.google.android.gms.internal.yg;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;

final class h implements Api.zza {
    h() {
    }

    public com.google.android.gms.plus.internal.k a(Context context, Looper looper, zze settings, i options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // A default i carries an empty set, so the toArray call below never works on a null set.
        if (options == null) {
            options = new i();
        }
        return new com.google.android.gms.plus.internal.k(context, looper, settings, new PlusSession(settings.zzns(), yg.b(settings.zznw()), options.bwC.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public Api.Client zza(Context context, Looper looper, zze settings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Null passes this cast and is replaced in a; any object that is not an i throws
        // ClassCastException.
        return a(context, looper, settings, (i) obj, connectionCallbacks, onConnectionFailedListener);
    }
}
