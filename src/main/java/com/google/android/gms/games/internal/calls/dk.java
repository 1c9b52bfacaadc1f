package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

class dk implements com.google.android.gms.games.ad {

    final dj ash;
    final Status Nm;

    dk(dj owner, Status status) {
        this.ash = owner;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }

    /**
     * Nothing to free, since no holder is kept between calls.
     */
    @Override
    public void release() {
    }

    /**
     * Never returns null; each call builds a new x over a fresh holder from zzbi(14).
     */
    @Override
    public com.google.android.gms.games.x ul() {
        final DataHolder dataHolder = DataHolder.zzbi(14);
        return new com.google.android.gms.games.x(dataHolder);
    }
}
