/*
 * Failure result made by n.C; un reads the parent's final HU, so it returns exactly the name the n
 * was constructed with.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class o implements com.google.android.gms.games.achievement.e {
    final Status Nm;
    final n ark;

    o(n parent, Status status) {
        this.ark = parent;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }

    @Override
    public String un() {
        return ark.HU;
    }
}
