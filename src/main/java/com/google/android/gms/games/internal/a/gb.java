/*
 * Failure result for ga calls: it returns the stored status, and from vM it returns the owning
 * call's HU.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class gb implements com.google.android.gms.games.multiplayer.turnbased.j {

	final Status Nm;
	final ga atc;

    gb(ga owner, Status status) {
        this.atc = owner;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return this.Nm;
    }

    @Override
    public String vM() {
        return this.atc.HU;
    }
}
