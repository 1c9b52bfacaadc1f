/*
 * When run, hands a title captured by WebViewGetTitleTask to NAWebViewAccessor.onGetTitleCallback
 * under that task's index, then logs. WebViewGetTitleTask posts it to the GL thread only for a
 * non-empty title.
 */
package jp.co.jaldavan;

class WebViewTitleCallbackTask implements Runnable
{
    /**
     * Only the owner's index is read, which ties the title to the view it came from.
     */
    final WebViewGetTitleTask owner;
    final String title;

    WebViewTitleCallbackTask( WebViewGetTitleTask owner, String title )
    {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void run()
    {
        NAWebViewAccessor.onGetTitleCallback( owner.index, title );
        DebugLog.logDebug( NAWebViewAccessor._logTag, decodeXorForObfuscation( "", 6913 ) );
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
