/*
 * When run, stops any page load in progress on the web view at index. A missing index only logs.
 */
package jp.co.jaldavan;

final class WebViewStopLoadingTask implements Runnable
{
    /**
     * Key into NAWebViewAccessor._webViewlist, under which WebViewCreateTask stores the view.
     */
    final int index;

    WebViewStopLoadingTask( int index )
    {
        this.index = index;
    }

    @Override
    public void run()
    {
        final NAWebView webView = NAWebViewAccessor._webViewlist.get( index );
        if ( webView == null ) {
            DebugLog.logDebug( NAWebViewAccessor._logTag,
                String.format( decodeXorForObfuscation( "", 12851 ), index ) );
        } else {
            // This sets no loading flag itself; NAWebChromeClient clears it only when progress
            // reaches 100.
            webView.stopLoading();
            DebugLog.logDebug( NAWebViewAccessor._logTag, decodeXorForObfuscation( "", 13246 ) );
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
