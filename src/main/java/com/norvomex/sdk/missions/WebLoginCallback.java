/*
 * After account retrieval finishes, builds the members page URL and opens it with
 * `WebViewManager`, sized to the display's pixel width. When an account is present, its access
 * token is added to the query. The text after "#" is the fragment passed in by `MissionUi`, which
 * selects the mission or reward screen.
 */
package com.norvomex.sdk.missions;

import android.app.Activity;

import com.norvomex.sdk.config.ConfigManager;
import com.norvomex.sdk.config.webview.WebViewManager;
import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

class WebLoginCallback implements BaaSUser.RetrieveNintendoAccountCallback {
    private int index;

    private Activity activity;
    private String fragment;
    private MissionUiListener listener;

    WebLoginCallback(Activity activity, int index, String fragment, MissionUiListener listener) {
        this.activity = activity;
        this.index = index;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onComplete(NintendoAccount nintendoAccount, NPFError error) {
        com.jaldavan.npf.sdk.internal.util.Logger.debug(MissionUi.tag, "fragment : " + fragment);
        // For example, a mission request with a token ends as
        // `"...&client_id=<id>&access_token=<token>#mission"`.
        String url = "https://" + ConfigManager.getInstance().getMembersHost()
                + "/?platform=google&client_id=" + com.jaldavan.npf.sdk.internal.config.ApiUrls.getClientId();
        if (error == null) {
            url = url + "&access_token=" + nintendoAccount.getAccessToken();
        } else {
            // A 403 falls through, and the page opens without an `access_token` parameter.
            if (error.getErrorCode() != 403 && error != null) {
                // ログインエラー
                listener.onDismiss(error);
                return;
            }
        }
        url = url + "#" + fragment;
        WebViewManager.getInstance().show(activity, activity.getResources().getDisplayMetrics().widthPixels, url, listener);
    }
}
