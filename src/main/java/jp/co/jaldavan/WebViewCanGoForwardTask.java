/*
 * When run, looks up the web view for index and reports whether it can go forward through
 * NAWebViewAccessor.onCanGoForwardCallback. An unknown index only logs.
 */
package jp.co.jaldavan;

final class WebViewCanGoForwardTask implements Runnable
{
    /**
     * Key into NAWebViewAccessor._webViewlist, under which WebViewCreateTask stores the view.
     */
    final int index;

    WebViewCanGoForwardTask( int index )
    {
        this.index = index;
    }

    @Override
    public void run()
    {
        final NAWebView webView = NAWebViewAccessor._webViewlist.get( index );
        if ( webView == null ) {
            // No callback is sent for a missing view, so anything waiting on
            // onCanGoForwardCallback for this index gets no answer.
            DebugLog.logDebug( NAWebViewAccessor._logTag, String.format( decodeXorForObfuscation( "", 29608 ), index ) );
        } else {
            boolean canFwd = webView.canGoForward();
            NAWebViewAccessor.onCanGoForwardCallback( index, canFwd );
            DebugLog.logDebug( NAWebViewAccessor._logTag, decodeXorForObfuscation( "", 17854 ) );
        }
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
