// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) { this.callback = callback; }

    /** Makes sure there is an active session for the activity to work with. */
    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(callback));
        }
    }

    /** Hands the login screen's answer to the active session, which waits for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.onActivityResult(requestCode, resultCode);
        }
    }

    // Nothing is kept across restarts, so the remaining lifecycle calls have nothing to do.
    public void onPause() { }
    public void onDestroy() { }
    public void onSaveInstanceState(Bundle outState) { }
    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) { }
}
