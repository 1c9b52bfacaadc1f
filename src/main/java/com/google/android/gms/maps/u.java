/*
 * Two-method callback: one with no arguments, one carrying a model f object.
 */
package com.google.android.gms.maps;

public interface u {
    void Lg();

    void a(com.google.android.gms.maps.model.f snapshot);
}
