/*
 * Implements turn-based match operations over a GoogleApiClient in three styles. Calls that need a
 * result wrap their arguments in one of the fn to fz objects and hand it to the client, which
 * returns a PendingResult. Fire-and-forget calls fetch a d_2 from d.d(apiClient, false) and do
 * nothing when it is null. Intent and count queries go straight to d.Q(apiClient) with no null
 * check. Overloads that take Lists or fewer arguments convert them or fill in defaults, then
 * funnel into the array-based forms.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.List;

public final class fm implements com.google.android.gms.games.multiplayer.turnbased.i {
    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.k> A(GoogleApiClient apiClient, String participantId) {
        // fs forwards the id to d_2.c once it runs.
        return apiClient.zzb(new fs(this, apiClient, participantId));
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.k> B(GoogleApiClient apiClient, String participantId) {
        // ft forwards the id to d_2.d.
        return apiClient.zzb(new ft(this, apiClient, participantId));
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.o> C(GoogleApiClient apiClient, String participantId) {
        // The cast selects the varargs overload over the List and pending-participant forms, so fv
        // gets null match data and null results.
        return a(apiClient, participantId, null, (ParticipantResult[]) null);
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.l> D(GoogleApiClient apiClient, String participantId) {
        return apiClient.zzb(new fw(this, apiClient, participantId));
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.j> E(GoogleApiClient apiClient, String participantId) {
        // The same string fills both the ga match id, which a failure result returns from vM, and
        // fy's own field, which is sent to d_2.f.
        return apiClient.zzb(new fy(this, participantId, apiClient, participantId));
    }

    @Override
    public void F(GoogleApiClient apiClient, String participantId) {
        // d.d is called with false and can return null; in that case the call is dropped with no
        // error and no result.
        d_2 games = com.google.android.gms.games.d.d(apiClient, false);
        if (games != null) {
            games.dn(participantId);
        }
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.m> G(GoogleApiClient apiClient, String participantId) {
        // Unlike every other result-bearing call in this class, this one goes through zza instead
        // of zzb; fo sends the id to d_2.g.
        return apiClient.zza(new fo(this, apiClient, participantId));
    }

    @Override
    public Intent a(GoogleApiClient apiClient, int minParticipants, int maxParticipants) {
        // Passes true for the last argument, which is the same as calling the four-argument
        // overload with exclusive set to true.
        return com.google.android.gms.games.d.Q(apiClient).b(minParticipants, maxParticipants, true);
    }

    @Override
    public Intent a(GoogleApiClient apiClient, int minParticipants, int maxParticipants, boolean exclusive) {
        return com.google.android.gms.games.d.Q(apiClient).b(minParticipants, maxParticipants, exclusive);
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.n> a(GoogleApiClient apiClient, int matchId, int[] isNewTurnOnly) {
        // fz carries the int and the array to d_2.a when it runs.
        return apiClient.zza(new fz(this, apiClient, matchId, isNewTurnOnly));
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.k> a(GoogleApiClient apiClient, com.google.android.gms.games.multiplayer.turnbased.d config) {
        return apiClient.zzb(new fn(this, apiClient, config));
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.o> a(GoogleApiClient apiClient, String participantId, byte[] matchData, String pendingParticipantId) {
        return a(apiClient, participantId, matchData, pendingParticipantId, (ParticipantResult[]) null);
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.o> a(GoogleApiClient apiClient, String matchId, byte[] matchData, String pendingParticipantId, List<ParticipantResult> results) {
        // A null list stays null; otherwise it is copied into an array of the same size, so an
        // empty list becomes an empty array. The call then goes to the varargs overload that
        // builds fu.
        return a(apiClient, matchId, matchData, pendingParticipantId, results == null ? null : (ParticipantResult[]) results.toArray(new ParticipantResult[results.size()]));
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.o> a(GoogleApiClient apiClient, String matchId, byte[] matchData, String pendingParticipantId, ParticipantResult... results) {
        return apiClient.zzb(new fu(this, apiClient, matchId, matchData, pendingParticipantId, results));
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.o> a(GoogleApiClient apiClient, String matchId, byte[] matchData, List<ParticipantResult> results) {
        // Same List-to-array conversion as above, but the call ends in the varargs form that
        // builds fv with no pending participant.
        return a(apiClient, matchId, matchData, results == null ? null : (ParticipantResult[]) results.toArray(new ParticipantResult[results.size()]));
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.o> a(GoogleApiClient apiClient, String matchId, byte[] matchData, ParticipantResult... results) {
        return apiClient.zzb(new fv(this, apiClient, matchId, matchData, results));
    }

    @Override
    public void a(GoogleApiClient apiClient, com.google.android.gms.games.multiplayer.turnbased.b listener) {
        d_2 games = com.google.android.gms.games.d.d(apiClient, false);
        if (games != null) {
            // The listener is wrapped by zzo and registered only when a d_2 is present; otherwise
            // nothing is registered.
            games.b(apiClient.zzo(listener));
        }
    }
    
    @Override
    public Intent ai(GoogleApiClient apiClient) {
        return com.google.android.gms.games.d.Q(apiClient).vt();
    }
    
    @Override
    public void an(GoogleApiClient apiClient) {
        d_2 games = com.google.android.gms.games.d.d(apiClient, false);
        if (games != null) {
            games.vw();
        }
    }
    
    @Override
    public int ao(GoogleApiClient apiClient) {
        // The int comes straight from vD, and Q's result is used with no null check.
        return com.google.android.gms.games.d.Q(apiClient).vD();
    }
    
    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.n> b(GoogleApiClient apiClient, int[] isNewTurnOnly) {
        // Fixes the int argument at 0.
        return a(apiClient, 0, isNewTurnOnly);
    }

    @Override
    public PendingResult<com.google.android.gms.games.multiplayer.turnbased.l> d(GoogleApiClient apiClient, String participantId, String pendingParticipantId) {
        return apiClient.zzb(new fx(this, apiClient, participantId, pendingParticipantId));
    }

    @Override
    public void w(GoogleApiClient apiClient, String participantId) {
        d_2 games = com.google.android.gms.games.d.d(apiClient, false);
        if (games != null) {
            // w and x both pass 1 as the second argument; they differ only in calling k versus j.
            games.k(participantId, 1);
        }
    }

    @Override
    public void x(GoogleApiClient apiClient, String participantId) {
        d_2 games = com.google.android.gms.games.d.d(apiClient, false);
        if (games != null) {
            games.j(participantId, 1);
        }
    }
}
