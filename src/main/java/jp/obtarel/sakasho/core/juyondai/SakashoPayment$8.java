/*
 * Completion callback of the refund service. Only an error reaches the handler, translated through
 * SakashoPayment$8$1; a null error sends nothing at all.
 */
package jp.obtarel.sakasho.core.juyondai;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyWallet;

import unnamed.ApiError;
import unnamed.ResponseHandler;

final class SakashoPayment$8 implements VirtualCurrencyWallet.RefundServiceCallback {
  final ResponseHandler callback;

  SakashoPayment$8(ResponseHandler callback) {
    this.callback = callback;
  }

  @Override
  public final void onComplete(NPFError error) {
    if (error != null) {

      ApiError apiError = ApiError.fromNpfError(error, new SakashoPayment$8$1(this));
      callback.fail(apiError);

    }
  }
}
