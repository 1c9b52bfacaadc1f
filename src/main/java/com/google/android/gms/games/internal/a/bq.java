/*
 * Failure result for bp calls such as bg. getStatus returns the stored Status and release() does
 * nothing. wc() returns a new games.a.t built from DataHolder.zzbi(14) on each call.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

class bq implements com.google.android.gms.games.a.s {

    final Status Nm;
    final bp arR;

    bq(bp owner_1, Status status_1) {
        this.arR = owner_1;
        this.Nm = status_1;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }

    @Override
    public void release() {

    }

    @Override
    public com.google.android.gms.games.a.t wc() {
        return new com.google.android.gms.games.a.t(DataHolder.zzbi(14));
    }
}
