/*
 * End-of-hide callback for WebViewDialog.hideWithAnimation, whose toClose and manual arguments
 * arrive here as dismissOnEnd and animate.
 */
package com.norvomex.sdk.config.webview;

import android.view.animation.Animation;

import com.jaldavan.npf.sdk.internal.util.Logger;

class WebViewHideListener implements android.view.animation.Animation.AnimationListener {
    final WebViewDialog dialog;
    final boolean dismissOnEnd;
    final boolean animate;

    WebViewHideListener(WebViewDialog dialog, boolean dismissOnEnd, boolean animate) {
        this.dialog = dialog;
        this.dismissOnEnd = dismissOnEnd;
        this.animate = animate;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.debug(WebViewDialog.TAG, "onAnimationEnd!");
        // A closing hide destroys the view; otherwise WebViewManager learns whether the hide was
        // manual or programmatic. The window is hidden in every case, after destroyView when
        // closing.
        if (dismissOnEnd) {
            dialog.destroyView();
        } else if (animate) {
            WebViewManager.getInstance().onManualHideFinished();
        } else {
            WebViewManager.getInstance().onHideFinished();
        }
        dialog.hide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
