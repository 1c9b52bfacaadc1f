/*
 * When run, reads the title of the web view at index. If the title is non-empty, it posts a
 * WebViewTitleCallbackTask to the GL thread to deliver it. A missing view, or a null or empty
 * title, only logs, so no title callback follows in those cases. The callback task keeps a
 * reference to this task so it can read index.
 */
package jp.co.jaldavan;

final class WebViewGetTitleTask implements Runnable
{
    final int index;

    WebViewGetTitleTask( int index )
    {
        this.index = index;
    }

    @Override
    public void run()
    {
        final NAWebView webView = NAWebViewAccessor._webViewlist.get( index );
        if ( webView == null ) {
            DebugLog.logDebug( NAWebViewAccessor._logTag, String.format( decodeXorForObfuscation( "", 13201 ), index ) );
        } else {
            final String strTitle = webView.getTitle();
            // A null title and an empty title are treated the same: neither reaches
            // onGetTitleCallback.
            if ( strTitle == null || strTitle.isEmpty() ) {
                DebugLog.logDebug( NAWebViewAccessor._logTag,
                    decodeXorForObfuscation( "", 26131 ) );
            } else {
                // Delivery goes through runOnGLThread rather than a direct call, so
                // onGetTitleCallback runs on that thread.
                NAWebViewAccessor._sCocos2dxActivity.runOnGLThread(
                    new WebViewTitleCallbackTask( this, strTitle ) );
                DebugLog.logDebug( NAWebViewAccessor._logTag, decodeXorForObfuscation( "", 8160 ) );
            }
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
