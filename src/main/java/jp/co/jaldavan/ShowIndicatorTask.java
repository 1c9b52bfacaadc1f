/*
 * Shows the activity indicator. It attaches the views first if neither shared view exists, then
 * either starts spinning at once or runs a timed IndicatorAnimation whose end starts the spin.
 * Before Oreo it also shows the indicator dialog and sets the shared showing flag.
 */
package jp.co.jaldavan;

import android.view.View;

final class ShowIndicatorTask implements Runnable {
	final int duration;

	ShowIndicatorTask(int _duration) {
		duration = _duration;
	}

	@Override
	public void run() {
		// Attach the indicator first if it is not attached yet
		if (ActivityIndicator.indicatorLayout == null && ActivityIndicator.indicatorImage == null) {
		    // Oreo and later attach through runIndicatorUiTask; older versions call
		    // attachIndicator directly.
		    if (ActivityIndicator.isAndroidOreoOrLater()) {
		        ActivityIndicator.runIndicatorUiTask();
            } else {
		        ActivityIndicator.attachIndicator();
            }
		}

		// Start spinning without fading in if duration is <= 0
		if (duration <= 0) {
			ActivityIndicator.startSpinAnimation();

		} else {
			// The timed path runs only when the attach produced both views; otherwise nothing
			// spins on this path.
			if (ActivityIndicator.indicatorLayout != null && ActivityIndicator.indicatorImage != null) {
				ActivityIndicator.indicatorLayout.setVisibility(View.VISIBLE);
				// The layout becomes visible but fully transparent.
				ActivityIndicator.indicatorLayout.setAlpha(0);

				IndicatorAnimation indicatorAnimation = new IndicatorAnimation();
				indicatorAnimation.setDuration(duration);
				// When the delay ends, the listener starts the spinner.
				indicatorAnimation.setAnimationListener(new IndicatorAnimationListener(this));
				ActivityIndicator.indicatorImage.startAnimation(indicatorAnimation);
			}
		}
		DebugLog.logDebug(decodeString("",5844), decodeString("",22182));
        // Only before Oreo: any exception from showing the dialog is swallowed, and
        // isIndicatorShowing is set to true either way.
        if (!ActivityIndicator.isAndroidOreoOrLater()) {
            try {
                ActivityIndicator.getDialog().show();
            } catch (Exception e) {

            }
            ActivityIndicator.isIndicatorShowing = true;
        }
	}
	private static String decodeString(String string1, int key) {
		char [] chars = string1.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char)(int)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
