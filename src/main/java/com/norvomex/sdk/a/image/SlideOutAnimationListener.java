/*
 * Closing sequence for the panel: after the first animation ends, slides the panel from startY
 * down to the dialog's screen height over 250 ms, and DismissAnimationListener then reports the
 * stored error and dismisses the dialog.
 */
package com.norvomex.sdk.a.image;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.jaldavan.npf.sdk.NPFError;

class SlideOutAnimationListener implements Animation.AnimationListener {
    final ImageDialog dialog;

    SlideOutAnimationListener(ImageDialog dialog, int startY, NPFError error) {
        this.dialog = dialog;
        this.startY = startY;
        this.error = error;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dialog.panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TranslateAnimation translation = new TranslateAnimation(0.0F, 0.0F, startY, dialog.screenHeight);
        translation.setDuration(250L);
        dialog.panel.startAnimation(translation);
        translation.setAnimationListener(new DismissAnimationListener(this));
    }

    final int startY;
    /**
     * Result handed to the dialog callback once the slide-out ends; null reports success, as
     * DecideClickListener passes.
     */
    final NPFError error;
}
