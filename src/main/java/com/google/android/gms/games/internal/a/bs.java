/*
 * Helper that looks up a d_2 for the client through games.d.d with false and calls hL with the
 * given int. X uses the fixed value 31.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.d_2;

public final class bs implements com.google.android.gms.games.q {

    @Override
    public void X(GoogleApiClient googleApi) {
        e(googleApi, 31);
    }

    @Override
    public void e(GoogleApiClient googleApi, int i) {
        d_2 notifier = com.google.android.gms.games.d.d(googleApi,false);
        // If the lookup returns null, the call is skipped without throwing.
        if (notifier != null) {
            notifier.hL(i);
        }
    }
}
