/*
 * Entry point for player operations on a GoogleApiClient. Each method that returns a PendingResult
 * builds a call object bound to this instance and the client, passes it to googleApi.zza, and
 * returns the PendingResult from that call. The other four methods (Y, Z, aa and a with a Player)
 * read directly from the object that games.d.Q returns for the client.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;

public final class ch implements com.google.android.gms.games.ac {

    @Override
    public PendingResult<com.google.android.gms.games.ad> b(GoogleApiClient googleApi, String str, boolean z) {
        return googleApi.zza(new ct(this, googleApi, str, z));
    }

    @Override
    public PendingResult<com.google.android.gms.games.ad> f(GoogleApiClient googleApi, int i) {
        // The f and g overloads that take an int differ only in which call class they hand to zza:
        // de or dg.
        return googleApi.zza(new de(this, googleApi, i));
    }

    @Override
    public PendingResult<com.google.android.gms.games.ad> g(GoogleApiClient googleApi, int i) {
        return googleApi.zza(new dg(this,googleApi, i));
    }

    @Override
    public PendingResult<com.google.android.gms.games.ad> f(GoogleApiClient googleApi, boolean z) {
        return googleApi.zza(new dh(this,googleApi, z));
    }

    @Override
    public PendingResult<com.google.android.gms.games.ad> a(GoogleApiClient googleApi, int i, boolean z) {
        return googleApi.zza(new dd(this, googleApi, i, z));
    }

    @Override
    public PendingResult<com.google.android.gms.games.ad> b(GoogleApiClient googleApi, int i, boolean z) {
        return googleApi.zza(new df(this, googleApi, i, z));
    }

    @Override
    public PendingResult<com.google.android.gms.games.ad> n(GoogleApiClient googleApi, String str) {
        // The ci call sends this string to d_2.a with a fixed false flag.
        return googleApi.zza(new ci(this, googleApi, str));
    }

    @Override
    public String Y(GoogleApiClient googleApi) {
        return com.google.android.gms.games.d.Q(googleApi).vo();
    }

    @Override
    public Player Z(GoogleApiClient googleApi) {
        return com.google.android.gms.games.d.Q(googleApi).vp();
    }

    @Override
    public Intent aa(GoogleApiClient googleApi) {
        return com.google.android.gms.games.d.Q(googleApi).vz();
    }

    @Override
    public Intent a(GoogleApiClient googleApi, Player player) {
        // The Player is wrapped in a new PlayerEntity before it is passed on.
        return com.google.android.gms.games.d.Q(googleApi).a(new PlayerEntity(player));
    }
}
