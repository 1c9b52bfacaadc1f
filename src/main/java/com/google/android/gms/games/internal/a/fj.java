/*
 * Failure result for fi calls. It carries the status, offers an empty-handed release, and each vX
 * call returns a new c.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

class fj implements com.google.android.gms.games.snapshot.k {

    final Status Nm;
	final fi asS;

    fj(fi owner, Status status) {
        this.asS = owner;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return this.Nm;
    }

    @Override
    public void release() {
        //Intentional do-nothing method.
    }

    @Override
    public com.google.android.gms.games.snapshot.c vX() {
        // A new c is built on every call around DataHolder.zzbi(14), so two calls never return the
        // same object.
        return new com.google.android.gms.games.snapshot.c(DataHolder.zzbi(14));
    }
}
