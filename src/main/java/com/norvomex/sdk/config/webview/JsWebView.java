/*
 * WebView for pages that run script: JavaScript and DOM storage on, scrollbars hidden, and on
 * large screens the page is laid out to the viewport width and zoomed out to fit. Orientation
 * changes are passed to the page by calling its onOrientationScreen function.
 */
package com.norvomex.sdk.config.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebView;

import com.jaldavan.npf.sdk.internal.util.Logger;

public class JsWebView extends WebView {
    private static final String TAG = JsWebView.class.getSimpleName();

    public JsWebView(Context context) {
        super(context);
        initSettings(context);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initSettings(Context context) {
        setVerticalScrollbarOverlay(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLightTouchEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        if (isLargeScreen(context)) {
            getSettings().setLoadWithOverviewMode(true);
            getSettings().setUseWideViewPort(true);
        }
    }

    // 画面サイズが LARGE 以上かどうか
    public static boolean isLargeScreen(Context context) {
        // The low four bits of screenLayout hold the screen size class, so only that class is
        // compared.
        return (context.getResources().getConfiguration().screenLayout & 0xF) >= 3;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // For example, a change to landscape, orientation value 2, loads
        // javascript:onOrientationScreen("2");.
        String url = "javascript:onOrientationScreen(\"" + newConfig.orientation + "\");";
        Logger.debug(TAG, url);
        loadUrl(url);
    }
}
