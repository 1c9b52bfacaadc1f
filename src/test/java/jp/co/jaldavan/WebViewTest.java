/*
 * Exercises NAWebViewAccessor's tag-based web view calls against Robolectric's WebView and checks
 * both the view's state and the engine calls logged in NativeLog. Tests idle the main looper after
 * accessor calls before reading the view, and raise page events by calling the view's
 * WebViewClient and WebChromeClient directly. Setup creates one view, keeps its tag and the view
 * found under that tag in _webViewlist, and clears the log so each test sees only its own calls.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import engine.NativeLog;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/**
 * Web views driven by the engine through NAWebViewAccessor. Robolectric's WebView loads no page,
 * so the test plays the browser engine: it calls the page events on the view's WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * The view registered under tag; tests act on it both directly and through the accessor.
     */
    private NAWebView view;
    private int tag;

    @Before
    public void create() {
        Robolectric.buildActivity(AULActivity.class).setup();
        tag = NAWebViewAccessor.createWebView();
        // Idled before the lookup so the view created for tag is already in the list.
        idle();
        view = NAWebViewAccessor._webViewlist.get(tag);
        NativeLog.clear();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsAPageAndReportsItsEvents() {
        // Arguments are x, y, width and height, as the checks below show: width 300 becomes the
        // layout width and y 20 the top margin.
        NAWebViewAccessor.setWebViewRect(tag, 10, 20, 300, 200);
        NAWebViewAccessor.setVisible(tag, true);
        // Scaling the page to fit turns on the wide viewport, checked below.
        NAWebViewAccessor.setScalesPageToFit(tag, true);
        NAWebViewAccessor.loadUrl(tag, "http://127.0.0.1:8080/news.html");
        idle();
        FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(300, rect.width);
        assertEquals(20, rect.topMargin);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.getSettings().getUseWideViewPort());
        ShadowWebView browser = Shadows.shadowOf(view);
        assertEquals("http://127.0.0.1:8080/news.html", browser.getLastLoadedUrl());

        WebViewClient client = browser.getWebViewClient();
        // An ordinary http URL is left to the view to load, but the engine is asked first, which
        // logs shouldStartLoading.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://127.0.0.1:8080/news.html"));
        client.onPageStarted(view, "http://127.0.0.1:8080/news.html", null);
        client.onPageFinished(view, "http://127.0.0.1:8080/news.html");
        // The error names a different URL from the page, and didFailLoading carries that failing
        // URL.
        client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1:9/x.html");
        // A start logs only onStartLoading, while a finish logs onFinishLoading and then
        // didFinishLoading with the URL.
        assertEquals("[shouldStartLoading(" + tag + ", http://127.0.0.1:8080/news.html), onStartLoading(" + tag
                + "), onFinishLoading(" + tag + "), didFinishLoading(" + tag + ", http://127.0.0.1:8080/news.html), "
                + "didFailLoading(" + tag + ", http://127.0.0.1:9/x.html)]", NativeLog.calls().toString());
    }

    @Test
    public void passesBridgeUrlsToTheEngine() {
        // URLs beginning with this scheme are passed to the engine's JS callback instead of being
        // loaded.
        NAWebViewAccessor.setJavascriptInterfaceScheme(tag, "game:");
        idle();
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        // true means the view does not load it; a bridge URL goes to onJsCallback, not to
        // shouldStartLoading.
        assertTrue(client.shouldOverrideUrlLoading(view, "game:buy?item=3"));
        // the engine refuses an empty URL (see the stand-in), so the view does not load it
        assertTrue(client.shouldOverrideUrlLoading(view, ""));
        assertEquals("[onJsCallback(" + tag + ", game:buy?item=3), shouldStartLoading(" + tag + ", )]",
                NativeLog.calls().toString());
    }

    @Test
    public void reportsEachStartAndFinishOnceWhicheverClientSeesItFirst() {
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        WebChromeClient chrome = Shadows.shadowOf(view).getWebChromeClient();
        // Progress 10 reports the start first; the onPageStarted that follows adds nothing.
        chrome.onProgressChanged(view, 10);
        client.onPageStarted(view, "http://127.0.0.1:8080/a.html", null);
        // Progress 100 reports the finish; the later onPageFinished adds only didFinishLoading
        // with the URL.
        chrome.onProgressChanged(view, 100);
        client.onPageFinished(view, "http://127.0.0.1:8080/a.html");
        assertEquals("[onStartLoading(" + tag + "), onFinishLoading(" + tag + "), didFinishLoading(" + tag
                + ", http://127.0.0.1:8080/a.html)]", NativeLog.calls().toString());
    }

    @Test
    public void answersHistoryAndTitleQueries() {
        ShadowWebView browser = Shadows.shadowOf(view);
        browser.pushEntryToHistory("http://127.0.0.1:8080/a.html");
        browser.pushEntryToHistory("http://127.0.0.1:8080/b.html");
        view.loadUrl("http://127.0.0.1:8080/b.html");
        // The query answers come back as engine callbacks, logged in call order, not as return
        // values.
        NAWebViewAccessor.canGoBack(tag);
        NAWebViewAccessor.goBack(tag);
        NAWebViewAccessor.canGoForward(tag);
        NAWebViewAccessor.goForward(tag);
        NAWebViewAccessor.reload(tag);
        NAWebViewAccessor.stopLoading(tag);
        // Clearing the cache also clears the history, checked below through wasClearHistoryCalled.
        NAWebViewAccessor.cacheClear(tag);
        NAWebViewAccessor.getTitle(tag);
        // A single idle runs all queued accessor calls in the order they were made.
        idle();
        assertEquals(1, browser.getGoBackInvocations());
        assertEquals(1, browser.getGoForwardInvocations());
        assertEquals(1, browser.getReloadInvocations());
        assertTrue(browser.wasClearHistoryCalled());
        // The title is read from the view rather than fixed, since the callback carries whatever
        // getTitle returns.
        assertEquals("[onCanGoBackCallback(" + tag + ", true), onCanGoForwardCallback(" + tag + ", true), "
                + "onGetTitleCallback(" + tag + ", " + view.getTitle() + ")]", NativeLog.calls().toString());
    }

    @Test
    public void hidesAndRemovesTheView() {
        view.requestFocus();
        // Hiding the keyboard takes focus from the web view and gives it back to the GL surface
        // view.
        NAWebViewAccessor.hideSoftInputFromWindow(tag);
        NAWebViewAccessor.setVisible(tag, false);
        idle();
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(NAWebViewAccessor.isFocused());
        assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
        // Removing drops the tag's list entry, detaches the view from its parent and destroys it.
        NAWebViewAccessor.removeWebView(tag);
        idle();
        assertNull(NAWebViewAccessor._webViewlist.get(tag));
        assertNull(view.getParent());
        assertTrue(Shadows.shadowOf(view).wasDestroyCalled());
    }
}
