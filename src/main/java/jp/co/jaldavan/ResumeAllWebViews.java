/*
 * Runnable that calls onResume on each non-null web view in NAWebViewAccessor's shared list, then
 * logs once; it reverses PauseAllWebViews.
 */
package jp.co.jaldavan;

final class ResumeAllWebViews implements Runnable
{
    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        for (int i = 0; i < NAWebViewAccessor._webViewlist.size(); i++)
        {
            NAWebView webView = NAWebViewAccessor._webViewlist.valueAt(i); 
            // Null entries are skipped so one empty slot does not stop the rest from resuming.
            if (webView == null) continue;
            
            webView.onResume();
        }
        
        DebugLog.logDebug(NAWebViewAccessor._logTag, decodeXorForObfuscation("", 349));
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
