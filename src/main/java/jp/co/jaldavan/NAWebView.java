package jp.co.jaldavan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * NAWebViewAccessorが管理するWebView
 * Reports its page events to the native side through the NAWebViewAccessor callbacks.
 */
public class NAWebView extends WebView {

    /**
     * タグ番号 (NAWebViewAccessor._webViewlist のキー)
     */
    final int index;

    /**
     * 読み込み中フラグ (NAWebChromeClient と共有)
     */
    boolean loading = false;

    /**
     * JavaScriptインターフェースのスキーム。空の場合は無効
     */
    private String jsScheme = "";

    @SuppressLint("SetJavaScriptEnabled")
    public NAWebView(Context context, int index) {
        super(context);

        this.index = index;

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        WebSettings settings = this.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);

        this.setWebViewClient(new NAWebViewClient());
        this.setWebChromeClient(new NAWebChromeClient(this));
    }

    /**
     * タグ番号を取得する
     * @return タグ番号
     */
    public int getViewTag() {
        return index;
    }

    /**
     * ブリッジ接続用のスキームを設定する
     * @param scheme スキーム (nullは無効)
     */
    public void setJavascriptInterfaceScheme(String scheme) {
        this.jsScheme = (scheme != null) ? scheme : "";
    }

    /**
     * 拡大縮小 true : 画面サイズに合わせて表示 false : 設定したズームレベルで表示
     * @param scalesPageToFit 画面サイズに合わせるか
     */
    public void setScalesPageToFit(boolean scalesPageToFit) {
        WebSettings settings = this.getSettings();
        settings.setLoadWithOverviewMode(scalesPageToFit);
        settings.setUseWideViewPort(scalesPageToFit);
    }

    /**
     * WebViewのリモートデバッグ(Web Inspector)を設定する。全WebViewに適用される
     * @param enabled 有効にするか
     */
    public static void setWebInspectorEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /**
     * ページの読み込みイベントをネイティブ側へ通知する
     */
    class NAWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty scheme would match every URL, so it means "no bridge"
            if (!jsScheme.isEmpty() && url != null && url.startsWith(jsScheme)) {
                NAWebViewAccessor._onJsCallback(index, url);
                return true;
            }
            // true (block the load) when the native side refuses it
            return NAWebViewAccessor._shouldStartLoading(index, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Same flag as NAWebChromeClient, so each start is reported once
            if (!loading) {
                loading = true;
                NAWebViewAccessor._onStartLoading(index);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Whoever clears the flag reports the finish, so every start gets its finish
            if (loading) {
                loading = false;
                NAWebViewAccessor._onFinishLoading(index);
            }
            NAWebViewAccessor._didFinishLoading(index, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            NAWebViewAccessor._didFailLoading(index, failingUrl);
        }
    }
}
