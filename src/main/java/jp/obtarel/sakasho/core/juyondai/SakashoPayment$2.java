/*
 * Captures purchase arguments so the VirtualCurrencyRequest is built, and updateVirtualCurrency
 * called, only when run executes. SakashoPayment.purchaseProducts schedules that on the main
 * thread.
 */
package jp.obtarel.sakasho.core.juyondai;

import java.util.Map;

import unnamed.VirtualCurrencyRequest;
import unnamed.ResponseHandler;

final class SakashoPayment$2 implements Runnable {
  final Map map;
  final int index;
  final ResponseHandler callback;
  /**
   * From purchaseProducts, ids holds the product ids, currencyId the login id and enabled the
   * display flag, all passed through as given.
   */
  final String[] ids;
  final String currencyId;
  final boolean enabled;

  SakashoPayment$2(Map map, int index, ResponseHandler callback, String[] ids, String currencyId, boolean enabled) {
    this.map = map;
    this.index = index;
    this.callback = callback;
    this.ids = ids;
    this.currencyId = currencyId;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    new VirtualCurrencyRequest(map, index, callback).updateVirtualCurrency(ids, currencyId, enabled);
  }
}
