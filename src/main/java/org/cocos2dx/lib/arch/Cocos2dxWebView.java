/*
 * Wraps an Android WebView so a native caller can create, load, query, show, hide and destroy it
 * from a non-UI thread. Each operation posts its work to the shared activity's UI thread. The
 * constructor and getUrl block on a latch until that work has run, while loadUrl, setVisible and
 * destroy return at once. setContext must be called before any instance is built. When a page
 * finishes loading, the URL and this instance's tag go back to native code through
 * notifyFinishedLoad.
 */
package org.cocos2dx.lib.arch;

import android.app.Activity;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.CountDownLatch;

public class Cocos2dxWebView {

    int mViewTag;
    /**
     * Shared by every instance. If it is still null when the constructor runs, no view is created
     * and every later call does nothing, so getUrl returns "".
     */
    static Activity sContext = null;
    WebView mWebView = null;

    public Cocos2dxWebView(int viewTag) {
        if (sContext != null) {
            mViewTag = viewTag;

            // Block until the WebView has been created on the UI thread
            final CountDownLatch latch = new CountDownLatch(1);
            sContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CCWebView", "webview will be created.");
                    mWebView = new WebView(sContext);
                    Log.d("CCWebView", "webview was created.");

                    sContext.addContentView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    mWebView.setVisibility(View.VISIBLE);
                    WebSettings webSettings = mWebView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                                              String host, String realm) {
                            // Every HTTP auth challenge is answered with the same fixed
                            // credentials, whatever the host or realm.
                            handler.proceed("arch", "YOUR_HTTP_AUTH_PASSWORD");
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            Log.d("CCWebView", "page load finished");
                            // The tag lets the native side tell which of several views finished
                            // loading.
                            notifyFinishedLoad(url, mViewTag);
                        }

                        public boolean onConsoleMessage(ConsoleMessage cmsg) {
                            Log.d("CCWebView", cmsg.message() + " -- From line "
                                    + cmsg.lineNumber() + " of "
                                    + cmsg.sourceId());
                            return true;
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            // Any certificate error stops the load instead of continuing.
                            handler.cancel();
                        }
                    });
                    // Counted down only after the client is installed, so the constructor returns
                    // with the view fully set up.
                    latch.countDown();
                }
            });
            try {
                // If this wait is interrupted, the constructor returns early and mWebView may
                // still be null until the posted runnable runs.
                latch.await();
            } catch (InterruptedException e) {
            }

        }
    }

    public void loadUrl(final String url) {
        if (mWebView != null) {
            Log.d("CCWebView", "loadUrl" + url);
            sContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because a destroy runnable queued earlier may have cleared the
                    // field between posting and running.
                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    }
                }
            });
        }
    }

    public static void setContext(Activity context) {
        sContext = context;
    }

    public String getUrl() {
        String res = "";
        if (mWebView != null) {
            // The one-element array lets the UI-thread runnable hand its value back to the waiting
            // thread.
            final String[] result = new String[1];
            final CountDownLatch latch = new CountDownLatch(1);
            sContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        result[0] = mWebView.getUrl();
                    }
                    // Counted down outside the null check, so the caller is released even if the
                    // view was destroyed. In that case the result stays null.
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
            }
            // The result can be null if the view was destroyed first or the page has no URL yet.
            res = result[0];
        } else {
            Log.d("CCWebView", "getUrl");
        }
        return res;
    }

    public void destroy() {
        if (sContext != null && mWebView != null) {
            sContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The view is hidden, removed from the content view and destroyed. The null is set only when
                    // this runnable runs, so calls made before then still post work.
                    mWebView.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) mWebView.getParent();
                    if (parent != null) {
                        parent.removeView(mWebView);
                    }
                    mWebView.destroy();
                    mWebView = null;
                }
            });
        }
    }

    public void setVisible(final boolean visible) {
        Log.d("CCWebView", "SetVisibility " + visible);
        if (mWebView != null) {
            sContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) {
                        return;
                    }
                    // GONE is used instead of INVISIBLE, so a hidden view takes up no layout
                    // space.
                    if (visible) {
                        mWebView.setVisibility(View.VISIBLE);
                    } else {
                        mWebView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public static String getCookie(String url) {
        // Static, because cookies come from the process-wide CookieManager and need no view.
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * Implemented in native code and called on the UI thread from onPageFinished.
     */
    public native void notifyFinishedLoad(String url, int viewTag);

}
