/*
 * Last-resort t provider: it ignores the size, returns the platform btn_default drawable, and
 * always reports itself valid, ending o's provider chain.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.graphics.drawable.Drawable;

class q implements t {
    private Context mContext;

    q(Context context) {
        this.mContext = context;
    }

    @Override
    public Drawable getDrawable(int i) {
        return this.mContext.getResources().getDrawable(android.R.drawable.btn_default);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
