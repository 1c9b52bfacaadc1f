/*
 * When run, passes js to loadUrl on the web view at index, prefixed with a helper-produced string.
 * A missing index only logs.
 */
package jp.co.jaldavan;

final class WebViewLoadUrlTask implements Runnable
{
    final int index;
    /**
     * Appended as-is after the prefix; this class does no escaping or checking.
     */
    final String js;

    WebViewLoadUrlTask( int index, String js )
    {
        this.index = index;
        this.js = js;
    }

    @Override
    public void run()
    {
        final NAWebView webView = NAWebViewAccessor._webViewlist.get( index );
        if ( webView == null ) {
            DebugLog.logDebug( NAWebViewAccessor._logTag, String.format( decodeXorForObfuscation( "", 27628 ), index ) );
        } else {
            // Java string concatenation turns a null js into the text null rather than throwing.
            webView.loadUrl( decodeXorForObfuscation( "", 18272 ) + js );
            DebugLog.logDebug( NAWebViewAccessor._logTag, decodeXorForObfuscation( "", 15839 ) );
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
