package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

class do_ implements com.google.android.gms.games.af {

    final dn asj;
    final Status Nm;

    do_(dn owner, Status status) {

        this.asj = owner;
        this.Nm = status;
    }

    /**
     * The status is returned exactly as passed in.
     */
    @Override
    public Status getStatus() {
        return Nm;
    }
}
