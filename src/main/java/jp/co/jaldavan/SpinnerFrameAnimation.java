/*
 * Animation that swaps the indicator image through six bitmap frames as the animation progresses.
 */
package jp.co.jaldavan;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SpinnerFrameAnimation extends Animation {
    public SpinnerFrameAnimation() {
    }
    
    // Picks one of six frames by animation progress
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Progress 0.5 gives index 3; at exactly 1.0, 6 % 6 wraps to frame 0, so the index stays
        // in 0–5. indicatorFrames needs at least six entries, and indicatorImage must not be null
        // while this runs.
        int index = (int)(6.0F * interpolatedTime) % 6;
        ActivityIndicator.indicatorImage.setImageBitmap(ActivityIndicator.indicatorFrames[index]);
    }
    
    private static String decodeString(String string1, int key) {
        char [] chars = string1.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(int)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
