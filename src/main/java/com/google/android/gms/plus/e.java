/*
 * Releasable result from d's lookups, exposing a b.q object and a string.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface e extends Releasable, Result {
    com.google.android.gms.plus.a.b.q GX();

    String pA();
}
