/*
 * Runnable that positions and sizes the web view registered at index inside its FrameLayout
 * parent. It builds fresh layout params on each run, so the view's previous margins and size are
 * replaced rather than merged. An index with no view only logs.
 */
package jp.co.jaldavan;

import android.view.Gravity;
import android.widget.FrameLayout;

final class SetWebViewLayout implements Runnable
{
    final int index, left, top, maxWidth, maxHeight;
    
    SetWebViewLayout(final int index, final int left, final int top, final int maxWidth, final int maxHeight)
    {
        this.index = index;
        this.left = left;
        this.top = top;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
    
    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        NAWebView webView = NAWebViewAccessor._webViewlist.get(index);
        if (webView == null)
        {
            DebugLog.logDebug(NAWebViewAccessor._logTag, String.format(decodeXorForObfuscation("", 24265), index));
            return;
        }
        
        // The WRAP_CONTENT values given to the constructor are overwritten just below by maxWidth
        // and maxHeight.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Margins are pixel offsets from the parent's top-left corner; for example, left 20 and
        // top 40 place the view 20 px right and 40 px down.
        layout.leftMargin = left;
        layout.topMargin = top;
        layout.width = maxWidth;
        layout.height = maxHeight;
        // The gravity anchors the view to the top-left, which makes the margins above offsets from
        // that corner.
        layout.gravity = Gravity.TOP | Gravity.LEFT;
        webView.setLayoutParams(layout);
        
        DebugLog.logDebug(NAWebViewAccessor._logTag, decodeXorForObfuscation("", 23268));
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
