/*
 * Adapts the internal au callback to a t listener, forwarding each CameraPosition it receives to
 * that listener unchanged.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.au;
import com.google.android.gms.maps.model.CameraPosition;

class o extends au {
    final t bsa;
    final c brO;

    o(c map, t listener) {
        this.brO = map;
        this.bsa = listener;
    }

    @Override
    public void b(CameraPosition cameraPosition) {
        this.bsa.b(cameraPosition);
    }
}
