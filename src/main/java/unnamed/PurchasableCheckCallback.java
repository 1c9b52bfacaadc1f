/*
 * Checks, once the bundles are known, whether another poster frame may be bought, and then runs
 * the store purchase-limit check. The server body must carry poster_frame_rest_purchasable_num
 * with a rest_purchasable_num count and a virtual_currency_purchase_limit_status object; any
 * missing piece fails the original handler with INTERNAL_CLIENT_ERROR. Every failure and forwarded
 * call reaches the handler two links up, through VcBundleCallback and RecoverAllCallback.
 */
package unnamed;

import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;

import java.util.List;

import jp.obtarel.sakasho.core.juyondai.SakashoPayment;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchasableCheckCallback extends ResponseHandler {
    final VcBundleCallback outer;
    /**
     * Bundle list for the currency; VcBundleCallback checks that it is non-empty before creating
     * this callback.
     */
    final List bundles;

    PurchasableCheckCallback(VcBundleCallback outer, List bundles) {
        this.outer = outer;
        this.bundles = bundles;
    }

    @Override
    public final void onSuccess(byte[] response) {
        String text = ArrayJoiner.toUtf8String(response);
        JSONObject obj;
        try {
            obj = new JSONObject(text);
        } catch (JSONException e) {
            ErrorResponses.sendInvalidJsonError(this.outer.outer.parent, text);
            return;
        }
        JSONObject frameInfo;
        try {
            frameInfo = obj.getJSONObject("poster_frame_rest_purchasable_num");
        } catch (JSONException e) {
            String logTag = PosterRequests.tag;
            this.outer.outer.parent.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "key poster_frame_rest_purchasable_nums not found"));
            return;
        }
        try {
            int restNum = frameInfo.getInt("rest_purchasable_num");
            // Only a count of exactly 0 stops with PURCHASING_EXCEED_LIMIT; e.g. a count of 2 goes
            // on to the limit check.
            if (restNum == 0) {
                this.outer.outer.parent.fail(ApiErrors.PURCHASING_EXCEED_LIMIT);
                return;
            }
        } catch (JSONException e) {
            String logTag = PosterRequests.tag;
            this.outer.outer.parent.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "invalid poster object"));
            return;
        }
        try {
            JSONObject limitStatus = obj.getJSONObject("virtual_currency_purchase_limit_status");
            List bundleList = this.bundles;
            // Only the first bundle is checked; the list is never empty here because
            // VcBundleCallback rejects empty lists.
            int bundleIndex = 0;
            VirtualCurrencyBundle bundle = (VirtualCurrencyBundle)bundleList.get(bundleIndex);
            PaymentCallback paymentCB = new PaymentCallback(this);
            // PaymentCallback receives the result of the limit check and buys the frame on
            // success.
            SakashoPayment.checkPurchaseLimit(bundle, limitStatus, paymentCB);
        } catch (JSONException e) {
            String logTag = PosterRequests.tag;
            this.outer.outer.parent.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "invalid virtual_currency_purchase_limit_status"));
            return;
        }
    }

    @Override
    public final void onFailure(ApiError error, byte[] errorResponse) {
        this.outer.outer.parent.onFailure(error, errorResponse);
    }

    @Override
    public final int getStatus() {
        return this.outer.outer.parent.getStatus();
    }

    @Override
    public final void onFinish() {
        this.outer.outer.parent.onFinish();
    }
}
