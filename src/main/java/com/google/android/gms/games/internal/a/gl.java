/*
 * Failure result made by gk.ao: it keeps the Status and the gk that built it, and has no match to
 * offer.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

class gl implements com.google.android.gms.games.multiplayer.turnbased.o {
    final Status Nm;
    final gk ath;

    gl(gk parent, Status status) {
        this.ath = parent;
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
