/*
 * Receives the Nintendo Account lookup result and, on success, sends an HTTPS GET for that
 * account's point wallet. The response goes to a PointWalletCallback, which reports back through
 * the callback stored here. On a lookup error the error is passed on at once with a null result.
 */
package com.jaldavan.npf.sdk.members;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.user.BaaSUser.RetrieveNintendoAccountCallback;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.util.HashMap;
import java.util.Map;

final class AccountCallback implements RetrieveNintendoAccountCallback {

    /**
     * The caller's callback, which may be null, so each use checks it first; PointWalletCallback
     * reaches it through its parent reference to deliver the final outcome.
     */
    final PointWallet.RetrievingCallback callback;

    AccountCallback(PointWallet.RetrievingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(NintendoAccount nintendoAccount, NPFError error) {
        // A lookup error ends the chain here, and no wallet request is sent.
        if (error != null) {
            if (this.callback != null) {
                this.callback.onComplete(null, error);
            }
            return;
        }
        // URL
        final String path = "/1.0.0/users/" + nintendoAccount.getNintendoAccountId() + "/point_wallet";
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("clientId", ApiUrls.getClientId());
        parameters.put("pointFlags", "google");

        // ヘッダ
        final Map<String, String> headers = new HashMap<>();
        // The account's access token is the bearer credential for the wallet request.
        headers.put("Authorization", "Bearer " + nintendoAccount.getAccessToken());

        // HTTPリクエストを送信する
        HttpClient.request(
                "GET",
                "https",
                ApiUrls.getApiHost(),
                path,
                headers,
                parameters,
                null,
                null,
                new PointWalletCallback(this),
                false
        );
    }
}
