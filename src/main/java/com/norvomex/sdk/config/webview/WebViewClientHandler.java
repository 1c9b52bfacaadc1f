package com.norvomex.sdk.config.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvomex.sdk.config.ConfigManager;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.util.Logger;

import java.util.Timer;

/**
 * Follows the page of one WebViewDialog. The first load must finish within the SDK's read
 * timeout, or TimeoutTask closes the dialog with a network error. The page asks the app for
 * things by opening "members://" urls: "members://close", "members://sound?name=&lt;sound&gt;" and
 * "members://login" (Nintendo Account login); they wait until the dialog has slid in.
 */
public class WebViewClientHandler extends WebViewClient {
    static final String SCHEME = "members";

    private final Activity activity;
    private final WebViewDialog dialog;
    private boolean opening;
    private Timer timer;

    public WebViewClientHandler(Activity activity, WebViewDialog dialog, boolean opening) {
        this.activity = activity;
        this.dialog = dialog;
        this.opening = opening;
        WebViewManager.getInstance().loadCompleted = false;
    }

    /**
     * opening is false once the dialog has slid in.
     */
    public void setOpening(boolean opening) {
        this.opening = opening;
    }

    /**
     * Stops the timeout; the dialog is going away.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.debug(WebViewManager.TAG, "onPageStarted : " + url);
        if (timer == null && !WebViewManager.getInstance().loadCompleted) {
            timer = new Timer();
            timer.schedule(new TimeoutTask(WebViewManager.getInstance(), activity), HttpClient.getReadTimeout() * 1000L);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.debug(WebViewManager.TAG, "onPageFinished : " + url);
        release();
        WebViewManager manager = WebViewManager.getInstance();
        manager.loadCompleted = true;
        if (manager.listener != null) {
            manager.listener.onLoadingFinished(manager);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        Logger.debug(WebViewManager.TAG, "page request : " + url);
        if (opening) {
            // still sliding in
            return true;
        }
        if ("close".equals(uri.getHost())) {
            dialog.hideWithAnimation(true, true);
        } else if ("sound".equals(uri.getHost())) {
            ConfigManager.getInstance().getSoundListener().onSoundRequest(uri.getQueryParameter("name"));
        } else if ("login".equals(uri.getHost())) {
            dialog.hideWithAnimation(false, true);
        }
        return true;
    }
}
