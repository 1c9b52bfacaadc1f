// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
// There is no Facebook app on this device unless StandIn.setFacebookAppInstalled(true) was called.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;

import com.facebook.FacebookException;
import com.facebook.StandIn;

public class FacebookDialog {
    public enum ShareDialogFeature { SHARE_DIALOG }

    /** A share dialog handed to the Facebook app that has not answered yet. */
    public static class PendingCall { }

    public static class ShareDialogBuilder {
        public ShareDialogBuilder(Activity activity) { }

        /** The link would go to the Facebook app; the stand-in has nowhere to send it. */
        public ShareDialogBuilder setLink(String link) { return this; }

        public FacebookDialog build() {
            if (!StandIn.isFacebookAppInstalled()) {
                throw new FacebookException("The share dialog needs the Facebook app, which is not installed");
            }
            return new FacebookDialog();
        }
    }

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return StandIn.isFacebookAppInstalled();
    }

    public PendingCall present() { return new PendingCall(); }
}
