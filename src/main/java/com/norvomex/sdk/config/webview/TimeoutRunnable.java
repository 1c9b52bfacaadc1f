package com.norvomex.sdk.config.webview;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.internal.b.c;
import com.jaldavan.npf.sdk.internal.impl.d;

/**
 * Runs on the UI thread and does nothing if loading completed before the timer fired.
 */
class TimeoutRunnable implements Runnable {
    final TimeoutTask taskOX;

    TimeoutRunnable(TimeoutTask timeoutTask) {
        taskOX = timeoutTask;
    }

    @Override
    public void run() {
        // 読み込みが完了していなければ、エラーコールバック
        if (!taskOX.webViewManager.loadCompleted) {
            final NPFError.ErrorType errorType = NPFError.ErrorType.NETWORK_ERROR;
            c.c(WebViewManager.TAG, "Timeout occurs while getting web content");
            // Reported as a network error with code 0.
            final d error = new d(errorType, 0, "Timeout occurs while getting web content");
            WebViewDialog.getInstance().dismissWithError(error);
        }
    }
}
