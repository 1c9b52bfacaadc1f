/*
 * Result returned for a failed bj call. It carries only the Status it was built with, and
 * release() does nothing. vQ() builds a new games.a.b from DataHolder.zzbi(14) on every call, so
 * repeated calls return distinct objects.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

class bk implements com.google.android.gms.games.a.p {

    final Status Nm;
    final bj arO;

    bk(bj owner_holder, Status statusResult) {
        this.arO = owner_holder;
        this.Nm = statusResult;
    }

    @Override
    public Status getStatus() {
        return this.Nm;
    }

    @Override
    public void release() {

    }

    @Override
    public com.google.android.gms.games.a.b vQ() {
        return new com.google.android.gms.games.a.b(DataHolder.zzbi(14));
    }
}
