/*
 * Drawable source for o's dummy button, keyed by size, with a validity check.
 */
package com.google.android.gms.plus;

import android.graphics.drawable.Drawable;

interface t {
    Drawable getDrawable(int i);

    boolean isValid();
}
