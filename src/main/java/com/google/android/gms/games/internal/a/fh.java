/*
 * Failure result for fg calls: it returns its stored status and has no string value.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class fh implements com.google.android.gms.games.snapshot.j {

    final Status Nm;
	final fg asR;

    fh(fg owner, Status status) {
        this.asR = owner;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return this.Nm;
    }

    @Override
    public String vP() {
        // Always null in this failure form; check getStatus first.
        return null;
    }
}
