/*
 * Failure result for cf calls; it keeps the Status and the originating call, and getStatus returns
 * the Status.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class cg implements com.google.android.gms.games.u {

    final Status Nm;
    final cf arZ;

    cg(cf owner_1, Status status_1) {
        this.arZ = owner_1;
        this.Nm = status_1;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }
}
