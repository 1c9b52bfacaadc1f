/*
 * Completes a slide-in: marks the dialog shown so later manual hides animate, clears hiding so
 * another hide can start, ends the client's opening state and notifies WebViewManager.
 */
package com.norvomex.sdk.config.webview;

import android.view.animation.Animation;

class WebViewShowListener implements android.view.animation.Animation.AnimationListener {
    final WebViewDialog dialog;

    WebViewShowListener(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.dialog.shown = true;
        this.dialog.hiding = false;
        this.dialog.webViewClient.setOpening(false);
        WebViewManager.getInstance().onShown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
