/*
 * When recovery restores no frames, fetches all currency bundles and continues the purchase path
 * in VcBundleCallback, keyed by currency id.
 */
package unnamed;

import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;

final class RecoverAllCallback extends RecoveryHandler {
    final ResponseHandler parent;

    RecoverAllCallback(ResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(String currencyId) {
        VirtualCurrencyBundle.getAll(new VcBundleCallback(this, currencyId));
    }
}
