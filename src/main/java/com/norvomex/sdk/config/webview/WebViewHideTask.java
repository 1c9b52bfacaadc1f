/*
 * Hides the dialog without animation, and in either branch WebViewManager ends up receiving
 * onHideFinished.
 */
package com.norvomex.sdk.config.webview;

class WebViewHideTask implements Runnable {
    final WebViewManager manager;

    WebViewHideTask(WebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.visible) {
            manager.dialog.hideWithAnimation(false, false);
        } else {
            manager.onHideFinished();
        }
    }
}
