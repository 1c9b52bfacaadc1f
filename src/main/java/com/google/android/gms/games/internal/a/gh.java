/*
 * Failure result made by gg.am: it keeps the Status and the gg that built it, and has no match to
 * offer.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

class gh implements com.google.android.gms.games.multiplayer.turnbased.m {
    final Status Nm;
    final gg atf;

    gh(gg parent, Status status) {
        this.atf = parent;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }

    @Override
    public TurnBasedMatch wd() {
        // Always null, so only the Status carries information.
        return null;
    }
}
