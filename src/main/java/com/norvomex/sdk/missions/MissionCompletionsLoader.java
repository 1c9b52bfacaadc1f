/*
 * Once the user's account is retrieved, requests that account's mission completions whose gift is
 * marked not received. The response goes to `MissionCompletionsParser`. If account retrieval
 * fails, the error goes straight to the listener and no request is sent.
 */
package com.norvomex.sdk.missions;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.util.HashMap;

final class MissionCompletionsLoader implements BaaSUser.RetrieveNintendoAccountCallback {
    final MissionCompletionsListener listener;

    MissionCompletionsLoader(MissionCompletionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(NintendoAccount nintendoAccount, NPFError error) {
        // The listener is called without a null check here, so it must be non-null.
        if (error != null) {
            this.listener.onComplete(null, error);
            return;
        }
        String path = "/1.0.0/users/" + nintendoAccount.getNintendoAccountId() + "/mission_completions";

        HashMap<String,String> query = new HashMap<>();
        // Asks the server to filter on `userGift.received` equal to 0.
        query.put("filter.userGift.received.$eq", "0");

        HashMap<String, String> headers = new HashMap();
        headers.put("Authorization", "Bearer " + nintendoAccount.getAccessToken());
        com.jaldavan.npf.sdk.internal.http.HttpClient.request("GET", "https", com.jaldavan.npf.sdk.internal.config.ApiUrls.getApiHost(), path, headers, query, "application/json", null, new MissionCompletionsParser(this.listener), false);
    }
}
