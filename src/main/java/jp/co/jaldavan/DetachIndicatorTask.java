/*
 * Runnable that takes the indicator image and its layout off screen and clears the shared static
 * references, so that later tasks see the indicator as not attached.
 */
package jp.co.jaldavan;

final class DetachIndicatorTask implements Runnable {
	@Override
	public void run() {
		// Returns early unless both views exist; because both fields are nulled at the end, a
		// second run does nothing.
		if (ActivityIndicator.indicatorLayout == null || ActivityIndicator.indicatorImage == null) {
			return;
		}

		// Stops the animation, then removes the image from its layout, then removes the layout
		// from _sLayout.
		ActivityIndicator.indicatorImage.clearAnimation();
		ActivityIndicator.indicatorLayout.removeView(ActivityIndicator.indicatorImage);
		ActivityIndicator._sLayout.removeView(ActivityIndicator.indicatorLayout);

		// Set to null to make sure they will not be referred later
		ActivityIndicator.indicatorImage = null;
		ActivityIndicator.indicatorLayout = null;
	}
	private static String decodeString(String string1, int key) {
		char [] chars = string1.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char)(int)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
