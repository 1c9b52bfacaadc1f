/*
 * First step of showing the panel: makes the panel visible as the first animation starts, then
 * when it ends moves the panel from startY to its resting position in 100 ms and chains
 * ShowViewAnimationListener.
 */
package com.norvomex.sdk.a.image;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideInAnimationListener implements Animation.AnimationListener {
    final ImageDialog dialog;

    SlideInAnimationListener(ImageDialog dialog, int startY) {
        this.dialog = dialog;
        this.startY = startY;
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
        TranslateAnimation translation = new TranslateAnimation(0.0F, 0.0F, startY, 0.0F);
        translation.setDuration(100L);
        dialog.panel.startAnimation(translation);
        translation.setAnimationListener(new ShowViewAnimationListener(this));
    }

    /**
     * Vertical offset in pixels that the panel slides from; a value of 0 means the panel does not
     * move.
     */
    final int startY;
}
