/*
 * Event entry points: the two PendingResult methods wrap their arguments in aa or ab call objects
 * and hand them to apiClient.zza, while the increment method sends directly to the service when it
 * is connected, or else passes an ac to apiClient.zzb.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.internal.d_2;

public final class z implements com.google.android.gms.games.event.c {
    @Override
    public PendingResult<com.google.android.gms.games.event.d> a(GoogleApiClient apiClient, boolean forceReload,
                                                                String... eventIds) {
        return apiClient.zza(new aa(this, apiClient, forceReload, eventIds));
    }

    @Override
    public void a(GoogleApiClient apiClient, String eventId, int increment) {
        d_2 service = com.google.android.gms.games.d.e(apiClient, false);

        // When d.e returns null the increment is dropped silently: nothing is sent or queued and
        // the caller gets no signal.
        if (service != null) {
            // Send right away when connected, otherwise queue until the client connects
            if (service.isConnected())
                service.i(eventId, increment);
            else
                apiClient.zzb(new ac(this, apiClient, eventId, increment));
        }
    }

    @Override
    public PendingResult<com.google.android.gms.games.event.d> g(GoogleApiClient apiClient, boolean forceReload) {
        return apiClient.zza(new ab(this, apiClient, forceReload));
    }
}
