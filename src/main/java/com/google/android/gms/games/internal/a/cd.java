/*
 * Failure result for cc calls such as bz; it keeps the Status and the owning call so getStatus can
 * return the Status.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class cd implements com.google.android.gms.games.r {

    final Status Nm;
    final cc arY;

    cd(cc owner_1, Status status_1) {
        this.arY = owner_1;
        this.Nm = status_1;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }
}
