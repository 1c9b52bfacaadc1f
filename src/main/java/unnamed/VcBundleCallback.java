/*
 * Receives all currency bundles, picks the list for the recovery's currency id, and then asks the
 * server for the remaining purchasable frame count together with the purchase-limit status,
 * handing that answer to PurchasableCheckCallback. Every failure goes to the handler held by
 * RecoverAllCallback.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;

import java.util.List;
import java.util.Map;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.network.SakashoRequest;

final class VcBundleCallback implements VirtualCurrencyBundle.RetrievingCallback {
    final RecoverAllCallback outer;
    /**
     * Currency id used to pick the bundle list.
     */
    final String key;

    VcBundleCallback(RecoverAllCallback outer, String key) {
        this.outer = outer;
        this.key = key;
    }

    @Override
    public final void onComplete(Map<String, List<VirtualCurrencyBundle>> bundlesByKey, NPFError npfError) {
        if (npfError != null) {
            ResponseHandler handler = this.outer.parent;
            ApiError error = new ApiError(npfError);
            handler.fail(error);
            return;
        }
        List<VirtualCurrencyBundle> vcbundles = bundlesByKey.get(this.key);
        // Both a missing key and an empty list fail, which guarantees PurchasableCheckCallback a
        // first bundle to check.
        if ((vcbundles == null) || (vcbundles.size() == 0)) {
            String logTag = PosterRequests.tag;
            ResponseHandler handler = this.outer.parent;
            ApiError error = ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "vcbundles is empty or null");
            handler.fail(error);
            return;
        }
        String path = "/v2/poster/players/@me/poster_frame_rest_purchasable_num_with_virtual_currency_purchase_limit_status";
        PurchasableCheckCallback checkCB = new PurchasableCheckCallback(this, vcbundles);
        new SakashoRequest().setPath(path).setMethod(0).send(new CookedResponseDelegate(checkCB));
    }
}
