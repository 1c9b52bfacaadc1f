/*
 * Handles the gift-receive POST response: any status outside 200–299 closes the dialog with an
 * error, while a 2xx status stops the waiting animation and leaves the dialog open with its back
 * button shown.
 */
package com.norvomex.sdk.a.image;

import android.view.View;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.internal.http.HttpClient.HttpCallback;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;

import java.util.List;
import java.util.Map;

class GiftReceiveCallback implements HttpCallback {
    final ImageDialog dialog;

    GiftReceiveCallback(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(int responseCode, Map<String, List<String>> map, String response) {
        if (responseCode < 200 || responseCode >= 300) {
            NPFError.ErrorType errorType = NPFError.ErrorType.NPF_ERROR;
            // レスポンスコード 0 は通信エラー
            if (responseCode == 0) {
                errorType = NPFError.ErrorType.NETWORK_ERROR;
            }
            // For example, status 404 gives an NPF_ERROR carrying 404 and the response body.
            final BaaSAuthError error = new BaaSAuthError(errorType, responseCode, response);
            dialog.dismissWithError(error);
        } else {
            // Cancelling the pulse that ShowViewAnimationListener started ends the waiting display
            // once the server has accepted the request.
            dialog.pulseAnimation.cancel();
            dialog.networkStatusText.setVisibility(View.INVISIBLE);
            dialog.backButton.setVisibility(View.VISIBLE);
        }
    }
}
