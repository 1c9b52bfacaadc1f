/*
 * Runnable that shows or hides the web view registered at index in NAWebViewAccessor's shared
 * list. Hiding uses GONE, so the view gives up its layout space, and it also moves focus back to
 * the Cocos2d-x GL surface view. An index with no view logs and changes nothing.
 */
package jp.co.jaldavan;

import android.view.View;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

final class SetWebViewVisibility implements Runnable
{
    final int index;
    final boolean visible;
    
    SetWebViewVisibility(final int index, final boolean visible)
    {
        this.index = index;
        this.visible = visible;
    }
    
    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        NAWebView webView = NAWebViewAccessor._webViewlist.get(index);
        if (webView == null)
        {
            DebugLog.logDebug(NAWebViewAccessor._logTag, String.format(decodeXorForObfuscation("", 4469), index));
            return;
        }
        
        // true maps to VISIBLE and false to GONE; INVISIBLE is never used.
        webView.setVisibility(visible == true ? View.VISIBLE : View.GONE);
        
        if (visible == false)
        {
            // Give the focus back to the game view
            Cocos2dxGLSurfaceView.getInstance().requestFocus();
        }
        
        DebugLog.logDebug(NAWebViewAccessor._logTag, decodeXorForObfuscation("", 29274));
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
