/*
 * Handles the code-exchange response. On 2xx it stores session_token on the owner and at once
 * requests the access token, leaving the final result to AccountInfoCallback. A body without
 * session_token, or one that is not JSON, ends authorization with NPF_ERROR 500. A non-2xx status
 * ends it with NETWORK_ERROR for status 0 or NPF_ERROR otherwise, carrying the status and raw
 * text.
 */
package com.jaldavan.npf.sdk.internal.impl;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFError.ErrorType;
import com.jaldavan.npf.sdk.internal.http.HttpClient.HttpCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * セッショントークン取得コールバック
 */

class SessionTokenCallback implements HttpCallback {

    final NintendoAccountImpl owner;

    SessionTokenCallback(NintendoAccountImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headers, String responseText) {
        if (statusCode >= 200 && statusCode < 300) {
            // 成功
            try {
                JSONObject responseJson = new JSONObject(responseText);
                owner.sessionToken = responseJson.getString("session_token");
                // false leaves the new id token unsaved at this point; storeSession writes both
                // tokens when the caller chooses.
                owner.requestAccessToken(false, owner.sessionToken);
            } catch (JSONException ex) {
                NPFError error = new BaaSAuthError(ErrorType.NPF_ERROR, 500, ex.getLocalizedMessage());
                owner.completeAuthorization(null, error);
            }
        } else {
            // 失敗
            ErrorType errorType = ErrorType.NPF_ERROR;
            if (statusCode == 0) {
                errorType = ErrorType.NETWORK_ERROR;
            }
            NPFError error = new BaaSAuthError(errorType, statusCode, responseText);
            owner.completeAuthorization(null, error);
        }
    }
}
