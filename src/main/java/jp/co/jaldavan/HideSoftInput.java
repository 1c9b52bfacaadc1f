/*
 * Hides the on-screen keyboard for the web view registered under index, then hands focus back to
 * the Cocos2d-x GL surface view. The view is looked up in NAWebViewAccessor's shared _webViewlist,
 * and an index with no view only writes a debug log. The view's window token tells the input
 * method manager which window's keyboard to close.
 */
package jp.co.jaldavan;

import android.view.inputmethod.InputMethodManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

final class HideSoftInput implements Runnable
{
    final int index;
    
    HideSoftInput(final int index)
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
            DebugLog.logDebug(NAWebViewAccessor._logTag, String.format(decodeXorForObfuscation("", 14285), index));
            return;
        }
        
        InputMethodManager imm = NAWebViewAccessor._sCocos2dxActivity.getSystemService(InputMethodManager.class);
        // HIDE_NOT_ALWAYS closes the keyboard unless it was opened with SHOW_FORCED.
        imm.hideSoftInputFromWindow(webView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        
        Cocos2dxGLSurfaceView.getInstance().requestFocus();
        
        DebugLog.logDebug(NAWebViewAccessor._logTag, decodeXorForObfuscation("", 27478));
    }

    // Undoes the XOR obfuscation of string constants
    private static String decodeXorForObfuscation(String s, int key)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            // The compound ^= narrows the result back to char, so only the low 16 bits of key have
            // any effect.
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
