/*
 * Handles the purchase-limit response requested by SakashoPayment.purchase. The
 * "purchase_limit_status" object from a successful response goes to checkPurchaseLimit, which
 * either fails the delegate or starts the bundle purchase. Transport failures go straight to the
 * delegate's onFailure with the raw response.
 */
package jp.obtarel.sakasho.core.juyondai;

import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;

import jp.obtarel.sakasho.core.delegate.PlatformDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ArrayJoiner;
import unnamed.ResponseHandler;

final class SakashoPayment$4 extends ResponseHandler {
  final VirtualCurrencyBundle bundle;
  final PlatformDelegate delegate;

  SakashoPayment$4(VirtualCurrencyBundle bundle, PlatformDelegate delegate) {
    this.bundle = bundle;
    this.delegate = delegate;
  }

  @Override
  public final void onFinish() {}

  @Override
  public final void onSuccess(byte[] response) {
    try {
      String str = ArrayJoiner.toText(response);
      JSONObject responseJson = new JSONObject(str);
      // A body that is not a JSON object, or that lacks "purchase_limit_status", throws
      // JSONException. That is reported as an internal client error and no purchase starts.
      SakashoPayment.checkPurchaseLimit(bundle, responseJson.getJSONObject("purchase_limit_status"), delegate);
    } catch (JSONException e) {
      delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json: " + e));
    }
  }

  @Override
  public final void onFailure(ApiError error, byte[] response) {
    delegate.onFailure(error, response);
  }

  @Override
  public final int getStatus() {
    return 0;
  }
}
