/*
 * Failure result made by ge.al: it keeps the Status and the ge that built it, and has no match to
 * offer.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

class gf implements com.google.android.gms.games.multiplayer.turnbased.l {
    final Status Nm;
    final ge ate;

    gf(ge parent, Status status) {
        this.ate = parent;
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
