/*
 * Callback taking a CameraPosition; o forwards its au callbacks here.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface t {
    void b(CameraPosition cameraPosition);
}
