/*
 * Runs on the UI thread when the web content timeout fires: if the manager has not marked loading
 * as completed, it closes the web view through the WebViewManager singleton with a network error
 * whose status code is 0.
 */
package com.norvomex.sdk.config.webview;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.internal.util.Logger;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;

class TimeoutRunnable implements Runnable {
    final TimeoutTask timeoutTask;

    TimeoutRunnable(TimeoutTask timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run() {
        // 読み込みが完了していなければ、エラーコールバック
        if (!timeoutTask.webViewManager.loadCompleted) {
            final NPFError.ErrorType errorType = NPFError.ErrorType.NETWORK_ERROR;
            Logger.info(WebViewManager.TAG, "Timeout occurs while getting web content");
            final BaaSAuthError error = new BaaSAuthError(errorType, 0, "Timeout occurs while getting web content");
            WebViewManager.getInstance().dismissWithError(error);
        }
    }
}
