/*
 * Runnable that points the web view registered at index in NAWebViewAccessor's shared list to url,
 * passing the string to loadUrl unchanged. An index with no view only writes a debug log.
 */
package jp.co.jaldavan;

final class LoadUrl implements Runnable
{
    final int index;
    final String url;
    
    LoadUrl(final int index, final String url)
    {
        this.index = index;
        this.url = url;
    }
    
    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        NAWebView webView = NAWebViewAccessor._webViewlist.get(index);
        if (webView == null)
        {
            DebugLog.logDebug(NAWebViewAccessor._logTag, String.format(decodeXorForObfuscation("", 23105), index));
            return;
        }
        
        // No prefix is added here, unlike LoadFileUrl, so url must already be a complete address.
        webView.loadUrl(url);
        
        DebugLog.logDebug(NAWebViewAccessor._logTag, decodeXorForObfuscation("", 30198));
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
