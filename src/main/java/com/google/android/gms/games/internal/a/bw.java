/*
 * Failure result for bv calls; it holds the Status and the owning call and returns that Status
 * from getStatus.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class bw implements com.google.android.gms.games.s {

    final Status Nm;
    final bv arU;

    bw(bv owner_1, Status status_1) {
        this.arU = owner_1;
        this.Nm = status_1;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }
}
