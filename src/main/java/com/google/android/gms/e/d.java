/*
 * Result of a panorama request, carrying an Intent from GR alongside the Result status.
 */
package com.google.android.gms.e;

import android.content.Intent;

import com.google.android.gms.common.api.Result;

public interface d extends Result {
    Intent GR();
}
