/*
 * Listener attached to the IndicatorAnimation timer in ShowIndicatorTask: once that delay ends, it
 * starts the spinning frame animation.
 */
package jp.co.jaldavan;

import android.view.animation.Animation;

class IndicatorAnimationListener implements Animation.AnimationListener {
	final ShowIndicatorTask outer;

	IndicatorAnimationListener(ShowIndicatorTask _outer) {
		outer = _outer;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs once the timed animation has finished its full duration.
		ActivityIndicator.startSpinAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	private static String decodeString(String string1, int key) {
		char [] chars = string1.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char)(int)(chars[i] ^ key);
		}
		return new String(chars);
	}

}
