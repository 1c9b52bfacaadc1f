/*
 * Runnable that passes scheme to setJavascriptInterfaceScheme on the web view registered at index
 * in NAWebViewAccessor's shared list. When the index has no view it only writes a debug log.
 */
package jp.co.jaldavan;

final class SetJavascriptScheme implements Runnable
{
    final int index;
    final String scheme;
    
    SetJavascriptScheme(final int index, final String scheme)
    {
        this.index = index;
        this.scheme = scheme;
    }
    
    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        NAWebView webView = NAWebViewAccessor._webViewlist.get(index);
        if (webView == null)
        {
            DebugLog.logDebug(NAWebViewAccessor._logTag, String.format(decodeXorForObfuscation("", 7712), index));
            return;
        }
        
        // The scheme string is passed through unchecked, so null or empty values reach the web
        // view as given.
        webView.setJavascriptInterfaceScheme(scheme);

        DebugLog.logDebug(NAWebViewAccessor._logTag, decodeXorForObfuscation("", 28823));
    }

    // Undoes the XOR obfuscation of string constants
    private static String decodeXorForObfuscation(String s, int key)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            // Each char is XORed with the low 16 bits of key.
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
