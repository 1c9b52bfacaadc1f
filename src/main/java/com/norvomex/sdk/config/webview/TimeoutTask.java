/*
 * Timer callback for the web content timeout; because Timer runs it on a background thread, it
 * posts TimeoutRunnable to the activity's UI thread.
 */
package com.norvomex.sdk.config.webview;

import android.app.Activity;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final WebViewManager webViewManager;

    TimeoutTask(WebViewManager webViewManager, Activity activity) {
        this.webViewManager = webViewManager;
        context = activity;
    }

    @Override
    public void run() {
        context.runOnUiThread(new TimeoutRunnable(this));
    }

    Activity context;
}
