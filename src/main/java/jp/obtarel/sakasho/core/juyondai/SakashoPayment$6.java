/*
 * Callback for VirtualCurrencyWallet.getAll. It fails the handler on an SDK error, or sends the
 * requested currency's wallet as bare JSON bytes, without the recovery wrapper.
 */
package jp.obtarel.sakasho.core.juyondai;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyWallet;

import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ResponseHandler;

final class SakashoPayment$6 implements VirtualCurrencyWallet.RetrievingCallback {
  final ResponseHandler callback;
  final String currencyId;

  SakashoPayment$6(ResponseHandler callback, String currencyId) {
    this.callback = callback;
    this.currencyId = currencyId;
  }

  @Override
  public final void onComplete(Map<String, VirtualCurrencyWallet> result, NPFError error) {
    if (error != null) callback.fail(new ApiError(error));
    else {
      VirtualCurrencyWallet vcw = result.get(currencyId);
      JSONObject walletJson = SakashoPayment.walletToJson(vcw, callback);
      // A null from walletToJson means the handler was already failed inside it, so no success
      // follows.
      if (walletJson != null) callback.onSuccess(walletJson.toString().getBytes());
    }
  }
}
