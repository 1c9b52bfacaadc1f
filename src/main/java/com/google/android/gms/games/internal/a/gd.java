/*
 * Failure result made by gc.ak: it keeps the Status and the gc that built it, and has no match to
 * offer.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

class gd implements com.google.android.gms.games.multiplayer.turnbased.k {
    final Status Nm;
    final gc atd;

    gd(gc parent, Status status) {
        this.atd = parent;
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
