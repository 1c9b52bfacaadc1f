/*
 * Callback for f.b: RP runs when the status is 0, and b receives any other status code with an
 * Intent.
 */
package com.google.android.gms.f;

import android.content.Intent;

public interface c {
    void RP();

    void b(int statusCode, Intent intent);
}
