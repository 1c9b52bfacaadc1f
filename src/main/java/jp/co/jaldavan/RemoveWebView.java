/*
 * Runnable that tears down the web view registered at index. It drops the entry from
 * NAWebViewAccessor's shared list, destroys the view and detaches it from the shared layout. An
 * index with no view logs and leaves everything unchanged.
 */
package jp.co.jaldavan;

final class RemoveWebView implements Runnable
{
    final int index;
    
    RemoveWebView(final int index)
    {
        this.index = index;
    }
    
    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        NAWebView webView = NAWebViewAccessor._webViewlist.get(index);
        if (webView == null)
        {
            DebugLog.logDebug(NAWebViewAccessor._logTag, String.format(decodeXorForObfuscation("", 21894), index));
            return;
        }
        
        // Removing the entry first means later runnables for this index see null and take their
        // early-return path instead of touching a destroyed view.
        NAWebViewAccessor._webViewlist.remove(index);
        
        webView.destroy();
        
        NAWebViewAccessor._sLayout.removeView(webView);
        
        DebugLog.logDebug(NAWebViewAccessor._logTag, decodeXorForObfuscation("", 3764));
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
