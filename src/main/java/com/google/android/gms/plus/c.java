/*
 * Releasable result from b's calls, exposing a model e object and two strings.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface c extends Releasable, Result {
    com.google.android.gms.plus.a.a.e GV();

    String GW();

    String pA();
}
