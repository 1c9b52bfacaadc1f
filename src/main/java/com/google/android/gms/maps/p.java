/*
 * Bridges the internal bg callback to a w listener, passing each received LatLng straight through.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.bg;
import com.google.android.gms.maps.model.LatLng;

class p extends bg {
    final w bsb;
    final c brO;

    p(c map, w listener) {
        this.brO = map;
        this.bsb = listener;
    }

    @Override
    public void c(LatLng latLng) {
        this.bsb.c(latLng);
    }
}
