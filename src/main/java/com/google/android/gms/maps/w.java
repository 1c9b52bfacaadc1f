/*
 * Callback taking a LatLng; p forwards its bg callbacks here.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface w {
    void c(LatLng latLng);
}
