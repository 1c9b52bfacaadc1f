/*
 * Runs on a Timer thread once the reopen delay ends and posts a ReopenShowTask to the activity's
 * UI thread.
 */
package com.norvomex.sdk.config.webview;

import java.util.TimerTask;

class ReopenDelayTask extends TimerTask {
    final WebViewReopenTask reopenTask;

    ReopenDelayTask(WebViewReopenTask reopenTask) {
        this.reopenTask = reopenTask;
    }

    @Override
    public void run() {
        reopenTask.activity.runOnUiThread(new ReopenShowTask(this));
    }
}
