/*
 * Closes the dialog. With no dialog it reports closure at once; a visible dialog slides out and is
 * then destroyed; otherwise it is destroyed immediately, which also reports onClosed.
 */
package com.norvomex.sdk.config.webview;

class WebViewDismissTask implements Runnable {
    final WebViewManager manager;

    WebViewDismissTask(WebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.dialog == null) {
            manager.onClosed(null);
            return;
        }
        if (manager.visible) {
            manager.dialog.hideWithAnimation(true, true);
        } else {
            manager.dialog.destroyView();
        }
    }
}
