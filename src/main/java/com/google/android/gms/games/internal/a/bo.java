/*
 * Failure result for bn calls. It holds only the Status, release() does nothing, and vV() returns
 * null. vW() builds a new games.a.f from DataHolder.zzbi(14) each time, so callers get an object
 * rather than null from it.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

class bo implements com.google.android.gms.games.a.r {

    final Status Nm;
    final bn arQ;

    bo(bn owner_1, Status status_1) {
        this.arQ = owner_1;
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
    public com.google.android.gms.games.a.a_2 vV() {
        return null;
    }

    @Override
    public com.google.android.gms.games.a.f vW() {
        return new com.google.android.gms.games.a.f(DataHolder.zzbi(14));
    }
}
