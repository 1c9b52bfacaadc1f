package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

class dq implements com.google.android.gms.games.ah {

    final dp ask;
    final Status Nm;


    dq(dp owner, Status status) {
        this.ask = owner;
        this.Nm = status;
    }

    /**
     * The status is returned unchanged from construction.
     */
    @Override
    public Status getStatus() {
        return Nm;
    }
}
