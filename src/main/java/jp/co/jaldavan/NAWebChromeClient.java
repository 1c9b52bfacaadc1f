/*
 * Turns WebView load progress into one start and one finish notification per load. The view's
 * loading flag remembers whether start has already been sent, so repeated progress values do not
 * repeat a callback.
 */
package jp.co.jaldavan;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NAWebChromeClient extends WebChromeClient {

    /**
     * WebView
     */
    final NAWebView webView;


    NAWebChromeClient(NAWebView webView) {
        super();

        this.webView = webView;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Any value below 100 counts as loading. For example, 10, 40, 100 fires start at 10,
        // nothing at 40 and finish at 100.
        if (100 != newProgress) {
            if (!this.webView.loading) {
                this.webView.loading = true;
                NAWebViewAccessor._onStartLoading(this.webView.index);
            }
        } else {
            // A 100 that arrives with no lower value before it fires neither callback.
            if (true == this.webView.loading) {
                this.webView.loading = false;
                NAWebViewAccessor._onFinishLoading(this.webView.index);
            }
        }
    }
}
