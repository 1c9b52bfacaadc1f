/*
 * Records the width, URL and current access token on WebViewManager so WebViewReopenTask can later
 * compare tokens and rebuild the dialog, then creates and shows the dialog with its content still
 * hidden. After 100 ms a Timer thread runs ShowDelayTask, which slides the content in on the UI
 * thread.
 */
package com.norvomex.sdk.config.webview;

import android.app.Activity;

import com.norvomex.sdk.missions.MissionUiListener;
import com.jaldavan.npf.sdk.internal.impl.NintendoAccountImpl;

import java.util.Timer;

class WebViewOpenTask implements Runnable {
    final WebViewManager owner;
    final int width;
    final String url;
    final Activity activity;
    final MissionUiListener listener;

    WebViewOpenTask(WebViewManager owner, int width, String url, Activity activity, MissionUiListener listener) {
        this.owner = owner;
        this.width = width;
        this.url = url;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.width = width;
        owner.url = url;
        owner.accessToken = NintendoAccountImpl.getInstance().getAccessToken();
        owner.dialog = new WebViewDialog(activity, width, url, true);
        owner.dialog.show();
        // The listener may be null on a first open.
        if (listener != null) {
            listener.onLoadingStarted(owner);
        }

        Timer timer = new Timer();
        timer.schedule(new ShowDelayTask(this), (long) 100);
    }
}
