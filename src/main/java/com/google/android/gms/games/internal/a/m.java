/*
 * Failure result made by l.B: it keeps the Status and the l that built it, has nothing to release,
 * and from uz returns a new achievement a_2 built over DataHolder.zzbi(14).
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

class m implements com.google.android.gms.games.achievement.d {
    final Status Nm;
    final l arj;

    m(l parent, Status status) {
        this.arj = parent;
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
    public com.google.android.gms.games.achievement.a_2 uz() {
        return new com.google.android.gms.games.achievement.a_2(DataHolder.zzbi(14));
    }
}
