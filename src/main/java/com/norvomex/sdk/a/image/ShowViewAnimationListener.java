/*
 * Last step of the slide-in sequence: once the panel has settled at its final position, starts the
 * dialog's pulse animation on the network status text, which GiftReceiveCallback later cancels on
 * success.
 */
package com.norvomex.sdk.a.image;

import android.view.animation.Animation;

class ShowViewAnimationListener implements Animation.AnimationListener {
    final SlideInAnimationListener slideInListener;

    ShowViewAnimationListener(SlideInAnimationListener listener) {
        this.slideInListener = listener;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slideInListener.dialog.networkStatusText.startAnimation(slideInListener.dialog.pulseAnimation);
    }
}
