/*
 * Callback interface with a single no-argument method, Li.
 */
package com.google.android.gms.maps;

public interface x {
    void Li();
}
