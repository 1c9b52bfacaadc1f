/*
 * When run, builds an NAWebView for index on the shared activity and adds it to the shared layout,
 * placed off screen. It then registers the view in NAWebViewAccessor._webViewlist. The other web
 * view tasks find the view only by that index, so until this task has run they log and do nothing.
 * The layout params set wrap-content size and only a top margin.
 */
package jp.co.jaldavan;

import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

final class WebViewCreateTask implements Runnable
{
    /**
     * Passed to the NAWebView and also used as its key in NAWebViewAccessor._webViewlist.
     */
    final int index;

    WebViewCreateTask( int index )
    {
        this.index = index;
    }

    @Override
    public void run()
    {
        DebugLog.logDebug( NAWebViewAccessor._logTag, decodeXorForObfuscation( "", 5822 ) );

        NAWebView webView = new NAWebView( NAWebViewAccessor._sCocos2dxActivity, index );
        if ( webView == null ) {
            DebugLog.logDebug( NAWebViewAccessor._logTag, decodeXorForObfuscation( "", 12225 ) );
            return;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        {
            // Start the view just below the bottom edge of the screen
            WindowManager wm = NAWebViewAccessor._sCocos2dxActivity.getSystemService(WindowManager.class);
            Display d = wm.getDefaultDisplay();
            Point point = new Point();
            d.getSize( point );
            // For example, a 1080x1920 display gives a topMargin of 1920, placing the view's top
            // edge exactly at the screen's bottom.
            layoutParams.topMargin = point.y;
        }

        // The view is added to the layout before it is registered. Putting the same index again
        // replaces the list entry, while the earlier view stays in the layout.
        NAWebViewAccessor._sLayout.addView( webView, layoutParams );
        NAWebViewAccessor._webViewlist.put( index, webView );

        DebugLog.logDebug( NAWebViewAccessor._logTag, decodeXorForObfuscation( "", 11989 ) );
    }

    // Strings are stored XOR-encoded with a per-call key
    private static String decodeXorForObfuscation( String s, int key )
    {
        // XORs each char with the key's low 16 bits; the same key reverses it.
        char[] chars = s.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            chars[ i ] ^= key;
        }
        return new String( chars );
    }
}
