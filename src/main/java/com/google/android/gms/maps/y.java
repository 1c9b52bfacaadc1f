/*
 * Callback taking a LatLng; q forwards its bm callbacks here.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface y {
    void d(LatLng latLng);
}
