/*
 * Completion callback for a bundle purchase started by checkPurchaseLimit. On error, the SDK error
 * is translated through SakashoPayment$7$1 and passed to fail. On success, the wallet of the
 * bought bundle's currency is sent as JSON bytes.
 */
package jp.obtarel.sakasho.core.juyondai;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyWallet;

import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ResponseHandler;

final class SakashoPayment$7 implements VirtualCurrencyWallet.RetrievingCallback {
  final ResponseHandler callback;
  final VirtualCurrencyBundle bundle;

  SakashoPayment$7(ResponseHandler callback, VirtualCurrencyBundle bundle) {
    this.callback = callback;
    this.bundle = bundle;
  }

  @Override
  public final void onComplete(Map<String, VirtualCurrencyWallet> result, NPFError error) {
    if (error != null) {
      ApiError apiError = ApiError.fromNpfError(error, new SakashoPayment$7$1(this));
      callback.fail(apiError);

    } else {

      String currencyName = bundle.getVirtualCurrencyName();
      // The wallet is looked up by the bundle's currency name, so the result map must be keyed by
      // the same name that getVirtualCurrencyName returns.
      VirtualCurrencyWallet vcw = result.get(currencyName);
      JSONObject walletJson = SakashoPayment.walletToJson(vcw, callback);
      if (walletJson != null) {
        byte[] encoded = walletJson.toString().getBytes();
        callback.onSuccess(encoded);
      }

    }
  }
}
