/*
 * Receives the result of VirtualCurrencyBundle.getAll. It hands the delegate either an ApiError
 * wrapping the SDK error or the bundle list of the single requested currency.
 */
package jp.obtarel.sakasho.core.juyondai;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;

import java.util.List;
import java.util.Map;

import jp.obtarel.sakasho.core.delegate.GetVCBundleDelegate;

import unnamed.ApiError;

final class SakashoPayment$3 implements VirtualCurrencyBundle.RetrievingCallback {
  final GetVCBundleDelegate delegate;
  final String currencyId;

  SakashoPayment$3(GetVCBundleDelegate delegate, String currencyId) {
    this.delegate = delegate;
    this.currencyId = currencyId;
  }

  @Override
  public final void onComplete(Map<String, List<VirtualCurrencyBundle>> result, NPFError error) {
    if (error != null) {
      delegate.fail(new ApiError(error));
    } else {
      // The result covers every currency, and only currencyId's entry is used. If that key is
      // absent, get returns null and the delegate receives null rather than an empty list.
      List<VirtualCurrencyBundle> vcbs = result.get(currencyId);
      delegate.sendVirtualCurrencyBundles(vcbs);
    }
  }
}
