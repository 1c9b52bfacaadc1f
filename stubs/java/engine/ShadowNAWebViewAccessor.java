// Stand-in for the game's native library: NAWebViewAccessor's native methods (see NativeLog).
package engine;

import jp.co.jaldavan.NAWebViewAccessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NAWebViewAccessor.class)
public class ShadowNAWebViewAccessor {

    @Implementation
    protected static void onCanGoBackCallback(int viewTag, boolean canGoBack) {
        NativeLog.record("onCanGoBackCallback", viewTag, canGoBack);
    }

    @Implementation
    protected static void onCanGoForwardCallback(int viewTag, boolean canGoForward) {
        NativeLog.record("onCanGoForwardCallback", viewTag, canGoForward);
    }

    @Implementation
    protected static void onGetTitleCallback(int viewTag, String title) {
        NativeLog.record("onGetTitleCallback", viewTag, title);
    }

    @Implementation
    protected static void didFailLoading(int viewTag, String url) {
        NativeLog.record("didFailLoading", viewTag, url);
    }

    @Implementation
    protected static void didFinishLoading(int viewTag, String url) {
        NativeLog.record("didFinishLoading", viewTag, url);
    }

    /** The engine lets a page with a URL load. */
    @Implementation
    protected static boolean shouldStartLoading(int viewTag, String url) {
        NativeLog.record("shouldStartLoading", viewTag, url);
        // Any non-empty URL may load, and null or "" is refused. Nothing else about the URL is
        // checked here.
        return url != null && !url.isEmpty();
    }

    @Implementation
    protected static void onJsCallback(int viewTag, String url) {
        NativeLog.record("onJsCallback", viewTag, url);
    }

    @Implementation
    protected static void onFinishLoading(int viewTag) {
        NativeLog.record("onFinishLoading", viewTag);
    }

    @Implementation
    protected static void onStartLoading(int viewTag) {
        NativeLog.record("onStartLoading", viewTag);
    }
}
