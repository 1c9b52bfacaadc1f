/*
 * Runs after the slide-out animation finishes: hands the stored error, or null, to the dialog's
 * callback and then dismisses the dialog.
 */
package com.norvomex.sdk.a.image;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final SlideOutAnimationListener slideOutListener;

    DismissAnimationListener(SlideOutAnimationListener listener) {
        this.slideOutListener = listener;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(slideOutListener.dialog.callback != null) {
            slideOutListener.dialog.callback.onComplete(slideOutListener.error);
            // Clearing the callback means a second end event cannot report the result twice.
            slideOutListener.dialog.callback = null;
        }
        slideOutListener.dialog.dismiss();
    }
}
