/*
 * Counts dN calls down on a latch sized to the kit count. The call that reaches zero sets
 * g.initialized and passes g to g's initializationCallback. With three kits, the first two calls
 * only count down and the third completes initialization.
 */
package io.fabric.sdk.android;

import java.util.concurrent.CountDownLatch;

// Marks g as initialized once every kit has reported success
class i implements m
{
  final CountDownLatch bMu;
  final g bMt;
  final int bMv;
  
  i(g fabric, int kitCount)
  {
    this.bMt = fabric;
    this.bMv = kitCount;
    bMu = new CountDownLatch(kitCount);
  }
  
  @Override
  public void dN(Object result) {
    bMu.countDown();
    
    if (bMu.getCount() == 0L)
    {
      bMt.initialized.set(true);
      
      bMt.initializationCallback.dN(bMt);
    }
  }
  
  @Override
  public void f(Exception exception)
  {
    bMt.initializationCallback.f(exception);
  }
}
