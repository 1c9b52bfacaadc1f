package com.google.android.gms.games.internal.calls;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.internal.d_2;

public final class ds implements com.google.android.gms.games.quest.f {

    @Override
    public Intent a(GoogleApiClient googleApiClient, int[] questSelectors) {
        return com.google.android.gms.games.d.Q(googleApiClient).i(questSelectors);
    }

    @Override
    public PendingResult<com.google.android.gms.games.quest.i> a(GoogleApiClient googleApiClient, boolean forceReload, String... incrementalFilters) {
        // The varargs filters arrive as an array, which is empty when none are given, and dw holds
        // that same array reference.
        return googleApiClient.zza(new dw(this, googleApiClient, forceReload, incrementalFilters));
    }

    @Override
    public PendingResult<com.google.android.gms.games.quest.i> a(GoogleApiClient googleApiClient, final int[] questSelectors, final int sortOrder, final boolean forceReload) {
        // Goes through zza, like the filter load above. The two id-based calls below go through
        // zzb instead.
        return googleApiClient.zza(new dv(this, googleApiClient, questSelectors, sortOrder, forceReload));
    }

    @Override
    public void a(GoogleApiClient googleApiClient, com.google.android.gms.games.quest.e listener) {
        final d_2 clientService = com.google.android.gms.games.d.d(googleApiClient, false);
        // If d.d returns null, the listener is not registered and no error is raised. Otherwise
        // the value that zzo makes from the listener is handed to c.
        if (clientService != null) {
            clientService.c(googleApiClient.zzo(listener));
        }
    }

    @Override
    public void ag(GoogleApiClient googleApiClient) {
        final d_2 clientService = com.google.android.gms.games.d.d(googleApiClient, false);
        // Skipped without error when d.d yields null.
        if (clientService != null) {
            clientService.vx();
        }
    }

    @Override
    public PendingResult<com.google.android.gms.games.quest.h> c(GoogleApiClient googleApiClient, final String questId, final String secondId) {
        return googleApiClient.zzb(new du(this, googleApiClient, questId, secondId));
    }

    @Override
    public Intent t(GoogleApiClient googleApiClient, String questId) {
        return com.google.android.gms.games.d.Q(googleApiClient).do__2(questId);
    }

    @Override
    public PendingResult<com.google.android.gms.games.quest.g> u(GoogleApiClient googleApiClient, final String questId) {
        // Uses zzb, like c above. A failure resolves through dz to an ea whose quest is null.
        return googleApiClient.zzb(new dt(this, googleApiClient, questId));
    }

    @Override
    public void v(GoogleApiClient googleApiClient, final String questId) {
        final d_2 clientService = com.google.android.gms.games.d.d(googleApiClient, false);
        // As with the listener calls, nothing happens when no d_2 is returned.
        if (clientService != null) {
            clientService.dp(questId);
        }
    }
}
