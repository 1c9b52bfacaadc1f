/*
 * Runnable that loads a local file into the web view stored at index in NAWebViewAccessor's shared
 * list, and only logs when no view is registered there. The loaded URL is a fixed prefix string
 * followed directly by filePath, with no separator added.
 */
package jp.co.jaldavan;

final class LoadFileUrl implements Runnable 
{
    final int index;
    final String filePath;
    
    LoadFileUrl(final int index, final String filePath) 
    {
        this.index = index;
        this.filePath = filePath;
    }
    
    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() 
    {
        NAWebView webView = NAWebViewAccessor._webViewlist.get(index);
        if (webView == null) 
        {
            DebugLog.logDebug(NAWebViewAccessor._logTag, String.format(decodeXorForObfuscation("", 20984), index));
            return;
        }
        
        // The prefix is joined to filePath as-is, so any separator between them must already be
        // part of one of the two.
        webView.loadUrl(decodeXorForObfuscation("", 11457) + filePath);
        
        DebugLog.logDebug(NAWebViewAccessor._logTag, decodeXorForObfuscation("", 19143) + filePath);
    }

    // Undoes the XOR obfuscation of string constants
    private static String decodeXorForObfuscation(String s, int key)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            // Only the low 16 bits of key matter, because ^= on a char narrows the result back to
            // char.
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
