/*
 * Fires on a Timer thread 100 ms after WebViewOpenTask shows the dialog, then posts ShowDialogTask
 * to the UI thread.
 */
package com.norvomex.sdk.config.webview;

import java.util.TimerTask;

class ShowDelayTask extends TimerTask {
    final WebViewOpenTask loadTask;

    ShowDelayTask(WebViewOpenTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.activity.runOnUiThread(new ShowDialogTask(this));
    }
}
