/*
 * Bridges the internal bm callback to a y listener, passing each received LatLng straight through.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.bm;
import com.google.android.gms.maps.model.LatLng;

class q extends bm {
    final c brO;
    final y bsc;


    q(c map, y listener) {
        this.brO = map;
        this.bsc = listener;
    }

    @Override
    public void d(LatLng latLng) {
        this.bsc.d(latLng);
    }
}
