/*
 * Handles the decide button: blocks the back button, plays a sound through the configuration
 * singleton's sound listener, then closes the image dialog with no error.
 */
package com.norvomex.sdk.a.image;

import android.view.View;

import com.norvomex.sdk.config.ConfigManager;

class DecideClickListener implements android.view.View.OnClickListener {
    final ImageDialog dialog;

    DecideClickListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.backButton.setEnabled(false);
        ConfigManager.getInstance().getSoundListener().onSoundRequest("decide_webview_fbtn01");
        dialog.dismissWithError(null);
    }
}
