/*
 * Receives the account lookup result and, when it succeeded, sends an authorized POST to mark the
 * dialog's gift as received, passing the reply to GiftReceiveCallback; a failed lookup closes the
 * dialog with that error.
 */
package com.norvomex.sdk.a.image;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.util.HashMap;

class RetrieveAccountCallback implements BaaSUser.RetrieveNintendoAccountCallback {
    final ImageDialog dialog;

    RetrieveAccountCallback(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(NintendoAccount nintendoAccount, NPFError error) {
        if (error != null) {
            dialog.dismissWithError(error);
        } else {
            // The path embeds both the account id and the mission's user gift id, so the request
            // targets one gift of one user.
            String requestId = "/1.0.0/users/" + nintendoAccount.getNintendoAccountId() + "/gifts/" + dialog.mission.getUserGiftId() + "/receive";
            String authorization = "Bearer " + nintendoAccount.getAccessToken();
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", authorization);

            com.jaldavan.npf.sdk.internal.http.HttpClient.request("POST", "https", com.jaldavan.npf.sdk.internal.config.ApiUrls.getApiHost(), requestId,
                    header, null, "application/json", null,
                    new GiftReceiveCallback(dialog), false);
        }
    }
}
