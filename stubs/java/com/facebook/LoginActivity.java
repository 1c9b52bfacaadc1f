// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
// The login screen a session opens: it answers OK when StandIn holds a user and CANCELED when it
// holds none (as when the user backs out), and closes.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(StandIn.token() != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
