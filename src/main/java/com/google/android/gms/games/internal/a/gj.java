/*
 * Failure result made by gi.an: it keeps the Status and the gi that built it, has nothing to
 * release, and from vS returns a new object built over a fresh empty Bundle.
 */
package com.google.android.gms.games.internal.a;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

class gj implements com.google.android.gms.games.multiplayer.turnbased.n {
    final Status Nm;
    final gi atg;

    gj(gi parent, Status status) {
        this.atg = parent;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }

    @Override
    public void release() {
    }

    @Override
    public com.google.android.gms.games.multiplayer.turnbased.a_2 vS() {
        return new com.google.android.gms.games.multiplayer.turnbased.a_2(new Bundle());
    }
}
