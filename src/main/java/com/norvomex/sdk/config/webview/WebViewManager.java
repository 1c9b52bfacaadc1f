package com.norvomex.sdk.config.webview;

import android.app.Activity;

import com.norvomex.sdk.missions.MissionUi;
import com.norvomex.sdk.missions.MissionUiListener;
import com.jaldavan.npf.sdk.NPFError;

/**
 * Holds the one mission web screen: the dialog, the url and token it was opened with, and the
 * listener that gets its events. The MissionUi calls dismiss, hide and resume it by posting the
 * tasks to the activity's UI thread.
 */
public class WebViewManager extends MissionUi {
    static final String TAG = WebViewManager.class.getSimpleName();

    private static WebViewManager instance;

    WebViewDialog dialog;
    String url;
    int width;
    String accessToken;
    MissionUiListener listener;
    boolean visible = false;
    boolean loadCompleted = false;

    public static WebViewManager getInstance() {
        if (instance == null) {
            instance = new WebViewManager();
        }
        return instance;
    }

    /**
     * Opens url in a new dialog of the given pixel width.
     */
    public void show(Activity activity, int width, String url, MissionUiListener listener) {
        this.listener = listener;
        activity.runOnUiThread(new WebViewOpenTask(this, width, url, activity, listener));
    }

    /**
     * The slide-in ended.
     */
    void onShown() {
        visible = true;
        listener.onAppeared(this);
    }

    /**
     * A hide asked for by the game ended; the dialog is kept for resume.
     */
    void onHideFinished() {
        visible = false;
        listener.onHide(this);
    }

    /**
     * The page asked for the Nintendo Account login and the dialog slid out; it is kept for resume.
     */
    void onManualHideFinished() {
        visible = false;
        listener.onNintendoAccountLogin(this);
    }

    /**
     * The dialog is gone; error is null when it was closed without one.
     */
    void onClosed(NPFError error) {
        visible = false;
        dialog = null;
        if (listener != null) {
            listener.onDismiss(error);
        }
    }

    /**
     * Closes the dialog at once and reports error.
     */
    void dismissWithError(NPFError error) {
        if (dialog != null) {
            dialog.webViewClient.release();
            dialog.dismiss();
            onClosed(error);
        }
    }

    /**
     * dismiss
     */
    @Override
    public void onPause(Activity activity) {
        activity.runOnUiThread(new WebViewDismissTask(this));
    }

    /**
     * hide
     */
    @Override
    public void onResume(Activity activity) {
        activity.runOnUiThread(new WebViewHideTask(this));
    }

    /**
     * resume: shows the kept dialog again, reloaded if the access token changed meanwhile.
     */
    @Override
    public void onFocusChanged(Activity activity, boolean hasFocus) {
        activity.runOnUiThread(new WebViewReopenTask(this, activity, hasFocus));
    }

    @Override
    public boolean isShowing() {
        return visible;
    }
}
