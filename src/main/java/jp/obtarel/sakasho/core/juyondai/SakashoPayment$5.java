/*
 * Handles the result of recovering pending purchases and always answers the handler with a JSON
 * wrapper or a failure. A PROCESS_CANCEL error counts as success with
 * {"recovered":false,"wallet":null}. Any other error fails the handler. Without an error, the
 * wallet for currencyId is serialised and sent as {"recovered":true,"wallet":{...}}.
 */
package jp.obtarel.sakasho.core.juyondai;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyWallet;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ResponseHandler;

final class SakashoPayment$5 implements VirtualCurrencyWallet.RetrievingCallback {
  final ResponseHandler callback;
  final String currencyId;

  SakashoPayment$5(ResponseHandler callback, String currencyId) {
    this.callback = callback;
    this.currencyId = currencyId;
  }

  @Override
  public final void onComplete(Map<String, VirtualCurrencyWallet> result, NPFError error) {
    if (error != null)
      if (error.getErrorType() == NPFError.ErrorType.PROCESS_CANCEL) {
        try {
          JSONObject responseJson = new JSONObject();
          responseJson.put("recovered", false);
          responseJson.put("wallet", JSONObject.NULL);

          // getBytes uses the platform default charset, as do the other wallet callbacks.
          byte[] encoded = responseJson.toString().getBytes();
          callback.onSuccess(encoded);
        } catch (JSONException e) {
          callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json: " + e));
        }

      } else callback.fail(new ApiError(error));
    else {
      VirtualCurrencyWallet vcw = result.get(currencyId);
      // walletToJson has already failed the handler when it returns null, so nothing more is sent
      // in that case.
      JSONObject walletJson = SakashoPayment.walletToJson(vcw, callback);
      if (walletJson != null) {
        try {
          JSONObject responseJson = new JSONObject();
          responseJson.put("recovered", true);
          responseJson.put("wallet", walletJson);

          byte[] encoded = responseJson.toString().getBytes();
          callback.onSuccess(encoded);
        } catch (JSONException e) {
          callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json: " + e));
        }
      }
    }
  }
}
