// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
// There is no Facebook app on this device unless StandIn.setFacebookAppInstalled(true) was called.
// Presenting hands the link to the Facebook app's share screen, whose result comes back to the
// activity's onActivityResult under DIALOG_REQUEST_CODE.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookException;
import com.facebook.StandIn;

public class FacebookDialog {
    /** The request code the share screen's result comes back under (the app waits for it). */
    static final int DIALOG_REQUEST_CODE = 0xfacf;

    public enum ShareDialogFeature { SHARE_DIALOG }

    /** A share dialog handed to the Facebook app that has not answered yet. */
    public static class PendingCall { }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private String link;

        public ShareDialogBuilder(Activity activity) { this.activity = activity; }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public FacebookDialog build() {
            if (!StandIn.isFacebookAppInstalled()) {
                throw new FacebookException("The share dialog needs the Facebook app, which is not installed");
            }
            return new FacebookDialog(activity, link);
        }
    }

    private final Activity activity;
    private final String link;

    private FacebookDialog(Activity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return StandIn.isFacebookAppInstalled();
    }

    public PendingCall present() {
        Intent share = new Intent(Intent.ACTION_SEND).setPackage("com.facebook.katana").setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivityForResult(share, DIALOG_REQUEST_CODE);
        return new PendingCall();
    }
}
