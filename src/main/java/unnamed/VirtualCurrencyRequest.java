/*
 * Builds virtual-currency requests. Both methods send a JSON body holding the product-to-quantity
 * map and the client currency id through SakashoRequest, and CookedResponseDelegate passes the
 * reply to the ResponseHandler. Bad input is reported through callback.fail rather than thrown.
 */
package unnamed;

import java.util.Map;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualCurrencyRequest {
    private static String TAG = VirtualCurrencyRequest.class.getSimpleName();

    private final ResponseHandler callback;
    /**
     * Maps product ids to quantities and is sent as product_id_quantity_map.
     */
    private final Map<String, Integer> params;
    private final int virtualCurrencyId;

    public VirtualCurrencyRequest(Map<String, Integer> params, int defaultCurrencyId, ResponseHandler callback) {
        this.params = params;
        this.callback = callback;
        this.virtualCurrencyId = defaultCurrencyId;
    }

    public final void exchangeVirtualCurrency() {
        JSONObject json = new JSONObject(this.params);
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("product_id_quantity_map", json);
            requestParams.put("client_virtual_currency_id", this.virtualCurrencyId);
            String path = "/v2/virtual_currency";
            // The reply reaches callback through CookedResponseDelegate; a JSONException can only
            // come from the put calls above.
            new SakashoRequest().setPath(path).setMethod(1).setBody(new CookedRequestBody(requestParams.toString())).send(new CookedResponseDelegate(this.callback));
        } catch (JSONException e) {
            this.callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, e.getMessage()));
        }
    }

    /**
     * Checks all input before building the body: runtimeIds must pass Validate.requireAllNonEmpty
     * and playerSavedData must parse as a JSON object. Otherwise ILLEGAL_ARGUMENT is reported and
     * nothing is sent.
     */
    public final void updateVirtualCurrency(String[] runtimeIds, String playerSavedData, boolean usePut) {
        try {
            Validate.requireAllNonEmpty(runtimeIds);
        } catch (IllegalArgumentException e3) {
            this.callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
            return;
        }
        JSONObject savedDataJson;
        try {
            // Text that is valid JSON but not an object, such as "[1]", also fails here.
            savedDataJson = new JSONObject(playerSavedData);
        } catch (JSONException e2) {
            this.callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
            return;
        }
        JSONObject json = new JSONObject(this.params);
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("product_id_quantity_map", json);
            requestParams.put("client_virtual_currency_id", this.virtualCurrencyId);
            requestParams.put("player_saved_data", savedDataJson);
        } catch (JSONException e) {
            this.callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, e.getMessage()));
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The runtime ids are joined by ArrayJoiner with a comma separator and added after a
        // slash, so one request covers all of them.
        sb.append("/v2/virtual_currency").append("/").append(ArrayJoiner.join(runtimeIds, ","));
        String path = sb.toString();
        // usePut selects 2 (PUT); otherwise 4 (a partial update) is passed.
        new SakashoRequest().setPath(path).setMethod(usePut ? 2 : 4).setBody(new CookedRequestBody(requestParams.toString())).send(new CookedResponseDelegate(this.callback));
    }
}
