/*
 * Failure result for bx calls; it keeps the Status and the originating call, and getStatus returns
 * that Status unchanged.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class by implements com.google.android.gms.games.t {

    final Status Nm;
    final bx arV;

    by(bx owner_1, Status status_1) {
        this.arV = owner_1;
        this.Nm = status_1;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }
}
