/*
 * Failure result for fk calls: getStatus returns the stored status, and each of the four snapshot
 * accessors returns null.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;

class fl implements com.google.android.gms.games.snapshot.l {

    final Status Nm;
	final fk asT;

    fl(fk owner, Status status) {
        this.asT = owner;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return this.Nm;
    }

    /**
     * vY, vZ, wa and wb all return null here, so callers must branch on getStatus before they read
     * any of them.
     */
    @Override
    public Snapshot vY() {
        return null;
    }

    @Override
    public String vZ() {
        return null;
    }

    @Override
    public Snapshot wa() {
        return null;
    }

    @Override
    public SnapshotContents wb() {
        return null;
    }
}
