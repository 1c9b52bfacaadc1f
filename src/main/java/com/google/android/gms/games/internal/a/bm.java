/*
 * Failure result for bl calls. getStatus returns the stored Status, and vT() always returns null,
 * so callers must check for null before using its value.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class bm implements com.google.android.gms.games.a.q {

    final Status Nm;
    final bl arP;

    bm(bl owner_1, Status status_1) {
        this.arP = owner_1;
        this.Nm = status_1;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }

    @Override
    public com.google.android.gms.games.a.e vT() {
        return null;
    }
}
