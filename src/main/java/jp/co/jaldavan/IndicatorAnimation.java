/*
 * Animation subclass that overrides no transformation, so it changes nothing on screen;
 * ShowIndicatorTask uses it as a timer, and its end starts the spinner.
 */
package jp.co.jaldavan;

import android.view.animation.Animation;

class IndicatorAnimation extends Animation {
    public IndicatorAnimation() {
    }
    
    private static String decodeString(String string1, int key) {
        char [] chars = string1.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(int)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
