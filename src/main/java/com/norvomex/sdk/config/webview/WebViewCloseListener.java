/*
 * Close-button handler that requests a sound by a fixed key, then starts the manual hide that ends
 * by destroying the dialog.
 */
package com.norvomex.sdk.config.webview;

import android.view.View;

import com.norvomex.sdk.config.ConfigManager;

class WebViewCloseListener implements View.OnClickListener {
    final WebViewDialog dialog;

    WebViewCloseListener(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ConfigManager.getInstance().getSoundListener().onSoundRequest("decide_webview_fbtn01");
        this.dialog.hideWithAnimation(true, true);
    }
}
