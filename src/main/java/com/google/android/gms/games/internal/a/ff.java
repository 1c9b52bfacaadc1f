/*
 * Result that is built for a failed snapshot call: it holds the status it was given and has no
 * metadata.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

class ff implements com.google.android.gms.games.snapshot.i {

    final Status Nm;
	final fe asQ;

    ff(fe owner, Status status) {
        this.asQ = owner;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return this.Nm;
    }

    @Override
    public SnapshotMetadata vO() {
        // Always null, so a caller must check the status before it uses the metadata.
        return null;
    }
}
