/*
 * Failure result for bt calls; it stores the Status and the owning call and exposes only
 * getStatus.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class bu implements com.google.android.gms.games.s {

    final Status Nm;
    final bt arT;

    bu(bt owner_1, Status status_1) {
        this.arT = owner_1;
        this.Nm = status_1;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }
}
