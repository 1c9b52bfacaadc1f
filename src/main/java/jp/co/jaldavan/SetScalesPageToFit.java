/*
 * Runnable that sets the scales-page-to-fit flag on the web view registered at index in
 * NAWebViewAccessor's shared list. When no view is stored under index it writes a debug log and
 * changes nothing.
 */
package jp.co.jaldavan;

class SetScalesPageToFit implements Runnable
{
    final int index;
    final boolean scalesPageToFit;
    
    SetScalesPageToFit(final int index, final boolean scalesPageToFit)
    {
        this.index = index;
        this.scalesPageToFit = scalesPageToFit;
    }
    
    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        NAWebView webView = NAWebViewAccessor._webViewlist.get(index);
        if (webView == null)
        {
            DebugLog.logDebug(NAWebViewAccessor._logTag, String.format(decodeXorForObfuscation("", 3145), index));
            return;
        }
        
        // Both true and false are applied, so the same runnable turns the option on or off.
        webView.setScalesPageToFit(scalesPageToFit);
        
        DebugLog.logDebug(NAWebViewAccessor._logTag, decodeXorForObfuscation("", 2029));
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
