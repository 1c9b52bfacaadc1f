/*
 * Fetches the virtual currency bundles on sale from the server, buys one in the store, and has the
 * server credit store receipts. getAll reads the Google market list and groups it by currency
 * name. purchase runs the store purchase and then posts the receipt through sendReceipt.
 * recoverPurchased sends every owned receipt, one at a time, through recover and sendReceipt. Each
 * request reads the current BaaS user's access token, and the purchase post also reads the user
 * id. A receipt is consumed in the store only after the server accepts it, so a failed post leaves
 * it owned and it can be recovered later.
 */
package com.jaldavan.npf.sdk.vcm;

import android.app.Activity;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;
import com.jaldavan.npf.sdk.internal.impl.NintendoAccountImpl;
import com.jaldavan.npf.sdk.internal.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import npf.Store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A virtual currency item on sale. It is bought in the store; the store's receipt is sent to the
 * server, which credits the wallet.
 */
public class VirtualCurrencyBundle {
    private static final String LOG_TAG = VirtualCurrencyBundle.class.getSimpleName();

    /**
     * The store product id passed to Store.purchase; in this class it is set only by getAll from
     * the server's list.
     */
    String sku;
    String virtualCurrencyName;
    protected String title;
    protected String displayPrice;
    /**
     * Parsed from a string so the decimal digits stay exact, e.g. "0.99" stays 0.99 rather than
     * becoming a nearby binary double.
     */
    BigDecimal usdPrice;

    /**
     * Receives the bundles on sale by virtual currency name.
     */
    public interface RetrievingCallback {
        /**
         * Called once per getAll, with either the map and a null error or a null map and the
         * error, never both.
         */
        void onComplete(Map<String, List<VirtualCurrencyBundle>> bundles, NPFError error);
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public BigDecimal getUsdPrice() {
        return usdPrice;
    }

    public String getVirtualCurrencyName() {
        return virtualCurrencyName;
    }

    /**
     * Retrieves the bundles on sale.
     */
    public static void getAll(final RetrievingCallback callback) {
        Logger.debug(LOG_TAG, "VirtualCurrencyBundle.getAll() is called");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + NPFSDK.getCurrentBaaSUser().getAccessToken());
        // Only the Google market's bundles are requested, and the body must be a top-level JSON
        // array of bundle objects.
        HttpClient.request("GET", "https", ApiUrls.getHost(), ApiUrls.getBasePath() + "/markets/GOOGLE/virtual_currency_bundles",
                headers, null, "application/json", null, new HttpClient.HttpCallback() {
                    @Override
                    public void onResponse(int statusCode, Map<String, List<String>> responseHeaders, String body) {
                        // Any status outside 200..299 fails. Status 0 is mapped to NETWORK_ERROR,
                        // and any other code, such as 404, to NPF_ERROR with the response body
                        // attached.
                        if (statusCode < 200 || statusCode >= 300) {
                            callback.onComplete(null, new BaaSAuthError(statusCode == 0 ? NPFError.ErrorType.NETWORK_ERROR
                                    : NPFError.ErrorType.NPF_ERROR, statusCode, body));
                            return;
                        }
                        // An empty array gives an empty map and no error.
                        Map<String, List<VirtualCurrencyBundle>> bundles = new HashMap<>();
                        try {
                            JSONArray array = new JSONArray(body);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.getJSONObject(i);
                                VirtualCurrencyBundle bundle = new VirtualCurrencyBundle();
                                bundle.sku = json.getString("sku");
                                bundle.virtualCurrencyName = json.getString("virtualCurrencyName");
                                bundle.title = json.getString("title");
                                bundle.displayPrice = json.getString("displayPrice");
                                // A non-numeric usdPrice throws NumberFormatException, which is
                                // handled below like a missing key.
                                bundle.usdPrice = new BigDecimal(json.getString("usdPrice"));
                                // Groups by currency name while keeping response order within each
                                // list, e.g. two "coin" bundles and one "gem" give {coin=[b1, b2],
                                // gem=[b3]}.
                                if (!bundles.containsKey(bundle.virtualCurrencyName)) {
                                    bundles.put(bundle.virtualCurrencyName, new ArrayList<VirtualCurrencyBundle>());
                                }
                                bundles.get(bundle.virtualCurrencyName).add(bundle);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            // One malformed item fails the whole list, so no partial map is
                            // returned, and the error carries 500 even though the HTTP status was
                            // 2xx.
                            callback.onComplete(null, new BaaSAuthError(NPFError.ErrorType.NPF_ERROR, 500, e.getLocalizedMessage()));
                            return;
                        }
                        callback.onComplete(bundles, null);
                    }
                }, true);
    }

    /**
     * Buys this bundle in the store and has the server credit it. The callback gets the wallets
     * after the credit, or USER_CANCEL when nothing was paid. A child account's parent is sent
     * a mail about the purchase.
     */
    public void purchase(Activity activity, final VirtualCurrencyWallet.RetrievingCallback callback) {
        Logger.debug(LOG_TAG, "VirtualCurrencyBundle.purchase() is called");
        // The listener gets the receipt string, or null when nothing was bought.
        Store.purchase(activity, sku, new Store.PurchaseListener() {
            @Override
            public void onResult(String receipt) {
                // With no receipt, the server is never contacted and the error code is 0.
                if (receipt == null) {
                    callback.onComplete(null, new BaaSAuthError(NPFError.ErrorType.USER_CANCEL, 0, "The purchase was cancelled"));
                    return;
                }
                sendReceipt(receipt, new VirtualCurrencyWallet.RetrievingCallback() {
                    @Override
                    public void onComplete(Map<String, VirtualCurrencyWallet> wallets, NPFError error) {
                        if (error == null) {
                            // The parent mail goes out only after the server credited the receipt;
                            // on failure it is skipped and the error is passed on.
                            NintendoAccountImpl.getInstance().sendPurchaseEmailToParent(VirtualCurrencyBundle.this);
                        }
                        callback.onComplete(wallets, error);
                    }
                });
            }
        });
    }

    /**
     * Has the server credit the store's purchases that were paid but not credited. The callback
     * gets the wallets after the credit, or PROCESS_CANCEL when there was nothing to recover.
     */
    public static void recoverPurchased(final VirtualCurrencyWallet.RetrievingCallback callback) {
        Logger.debug(LOG_TAG, "VirtualCurrencyBundle.recoverPurchased() is called");
        List<String> receipts = Store.getOwned();
        // Nothing owned is reported as PROCESS_CANCEL rather than as a success with no wallets.
        if (receipts.isEmpty()) {
            callback.onComplete(null, new BaaSAuthError(NPFError.ErrorType.PROCESS_CANCEL, 0, "No purchase to recover"));
            return;
        }
        recover(receipts, 0, callback);
    }

    /**
     * Receipts are posted strictly in sequence, each from the previous one's callback, and the
     * chain stops at the first error. Receipts after a failure stay owned for a later recovery.
     * With three receipts and no errors, the callback gets only the wallets from the third post.
     */
    private static void recover(final List<String> receipts, final int index, final VirtualCurrencyWallet.RetrievingCallback callback) {
        sendReceipt(receipts.get(index), new VirtualCurrencyWallet.RetrievingCallback() {
            @Override
            public void onComplete(Map<String, VirtualCurrencyWallet> wallets, NPFError error) {
                // Both the first error and the last receipt end the chain; index + 1 == size means
                // receipts.get(index) was the last one.
                if (error != null || index + 1 == receipts.size()) {
                    callback.onComplete(wallets, error);
                } else {
                    recover(receipts, index + 1, callback);
                }
            }
        });
    }

    /**
     * Sends the store's receipt to the server; once credited, it is consumed in the store.
     */
    private static void sendReceipt(final String receipt, final VirtualCurrencyWallet.RetrievingCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + NPFSDK.getCurrentBaaSUser().getAccessToken());
        JSONObject body = new JSONObject();
        try {
            // The key is a constant and the value a string, so no JSONException is expected here;
            // it is rethrown unchecked.
            body.put("receipt", receipt);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The purchase is posted under the current user's id, so the credit goes to that user's
        // wallets.
        String path = ApiUrls.getBasePath() + "/users/" + NPFSDK.getCurrentBaaSUser().getUserId() + "/markets/GOOGLE/purchases";
        HttpClient.request("POST", "https", ApiUrls.getHost(), path, headers, null, "application/json",
                body.toString().getBytes(), new WalletsResponseHandler(new VirtualCurrencyWallet.RetrievingCallback() {
                    @Override
                    public void onComplete(Map<String, VirtualCurrencyWallet> wallets, NPFError error) {
                        if (error == null) {
                            // Consumed only on success, so a receipt the server did not credit
                            // stays in Store.getOwned for recoverPurchased.
                            Store.consume(receipt);
                        }
                        callback.onComplete(wallets, error);
                    }
                }), true);
    }
}
