package jp.obtarel.sakasho.core.juyondai;

import java.util.Map;

import unnamed.VirtualCurrencyRequest;
import unnamed.ResponseHandler;

/**
 * Carries fetchWallets arguments so that VirtualCurrencyRequest is created and run on the main thread.
 */
final class SakashoPayment$1 implements Runnable {
  final Map map;
  final int index;
  final ResponseHandler callback;

  SakashoPayment$1(Map map, int index, ResponseHandler callback) {
    this.map = map;
    this.index = index;
    this.callback = callback;
  }

  @Override
  public final void run() {
    new VirtualCurrencyRequest(map, index, callback).exchangeVirtualCurrency();
  }
}
