/*
 * Turns the wallets response of VirtualCurrencyWallet.getAll into a map from virtual currency name
 * to wallet, and passes that map or an error to the stored RetrievingCallback. A 2xx body must be
 * a JSON array of objects. Each object holds virtualCurrencyName and a balance object with total,
 * free and a paid array of code and total pairs. On each handled path exactly one callback
 * argument is non-null. Nothing is reported when the callback is null.
 */
package com.jaldavan.npf.sdk.vcm;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指定マーケットのWalletsのレスポンスを解析します。
 */

final class WalletsResponseHandler implements HttpClient.HttpCallback {

    final VirtualCurrencyWallet.RetrievingCallback callback;

    WalletsResponseHandler(VirtualCurrencyWallet.RetrievingCallback i_callback) {
        callback = i_callback;
    }

    @Override
    public void onResponse(int responseCode, Map<String, List<String>> headers, String responseBody) {
        // Any 2xx status counts as success. An empty body then fails in the JSONArray constructor
        // and is reported through the JSONException branch.
        if (responseCode >= 200 && responseCode < 300) {
            try {

                // The whole array is parsed before the callback runs, so a bad entry anywhere
                // discards every wallet, not just that one.
                JSONArray walletArray = new JSONArray(responseBody);
                Map<String, VirtualCurrencyWallet> wallets = new HashMap<>();

                for (int i = 0; i < walletArray.length(); i++) {
                    JSONObject walletJson = walletArray.getJSONObject(i);
                    // getString, getJSONObject and getInt throw JSONException for a missing or
                    // mistyped key, which ends parsing for the whole response.
                    String virtualCurrencyName = walletJson.getString("virtualCurrencyName");

                    JSONObject balanceObject = walletJson.getJSONObject("balance");
                    int totalBalance = balanceObject.getInt("total");
                    int freeBalance = balanceObject.getInt("free");

                    JSONArray paidBalanceArray = balanceObject.getJSONArray("paid");
                    Map<String, Integer> paidBalance = new HashMap<>();
                    for (int j = 0; j < paidBalanceArray.length(); j++) {
                        JSONObject paidObject = paidBalanceArray.getJSONObject(j);
                        String currencyCode = paidObject.getString("code");
                        int balance = paidObject.getInt("total");
                        // A repeated currency code keeps the last total. For example, JPY 10
                        // followed by JPY 5 leaves 5.
                        paidBalance.put(currencyCode, balance);
                    }

                    VirtualCurrencyWallet wallet = new VirtualCurrencyWallet(virtualCurrencyName, totalBalance, freeBalance, paidBalance);
                    // Two entries with the same virtual currency name leave only the later wallet
                    // in the map.
                    wallets.put(virtualCurrencyName, wallet);
                }

                if (callback != null) {
                    callback.onComplete(wallets, null);
                }

            } catch (JSONException e) {
                // Parse failures carry the fixed code 500 rather than the 2xx status that actually
                // arrived.
                BaaSAuthError error = new BaaSAuthError(
                        NPFError.ErrorType.NPF_ERROR,
                        500,
                        e.getLocalizedMessage());
                if (callback != null) {
                    callback.onComplete(null, error);
                }
            }
        } else {
            NPFError.ErrorType errorType = NPFError.ErrorType.NPF_ERROR;
            // Status 0 becomes NETWORK_ERROR. Every other non-2xx status, such as 404, becomes
            // NPF_ERROR carrying that status and the raw body.
            if (responseCode == 0) {
                errorType = NPFError.ErrorType.NETWORK_ERROR;
            }
            BaaSAuthError error = new BaaSAuthError(
                    errorType,
                    responseCode,
                    responseBody);
            if (callback != null) {
                callback.onComplete(null, error);
            }
        }

    }
}
