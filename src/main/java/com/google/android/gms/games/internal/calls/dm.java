package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;

class dm implements com.google.android.gms.games.ae {

    final dl asi;
    final Status Nm;

    dm(dl owner, Status status) {
        this.asi = owner;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }

    /**
     * Both answers are constants independent of Nm; only the status varies between failures.
     */
    @Override
    public boolean tY() {
        return true;
    }

    @Override
    public boolean um() {
        return false;
    }
}
