/*
 * Failure result made by x.G: it keeps the Status and the x that built it, and release does
 * nothing.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class y implements com.google.android.gms.games.appcontent.o {
    final Status Nm;
    final x arp;

    y(x parent, Status status) {
        this.arp = parent;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }

    @Override
    public void release() {
    }
}
