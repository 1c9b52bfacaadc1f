/*
 * Callback receiving the Intent behind a plus-one click; used by l and m.
 */
package com.google.android.gms.plus;

import android.content.Intent;

public interface n {
    void P(Intent intent);
}
