/*
 * Wraps each d in a new c, registers that c with the Application and records it in bMd, the set
 * that We walks when removing them.
 */
package io.fabric.sdk.android;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

class b
{
  private final Application bMb;
  /**
   * Holds the c wrappers rather than the d objects, because only the wrappers were passed to the
   * Application.
   */
  private final Set<Application.ActivityLifecycleCallbacks> bMd = new HashSet();
  
  b(Application application) {
    this.bMb = application;
  }
  
  // Unregisters every callback registered through b(d)
  @android.annotation.TargetApi(14)
  final void We()
  {
    for (Application.ActivityLifecycleCallbacks registered : bMd) {
      bMb.unregisterActivityLifecycleCallbacks(registered);
    }
  }
  
  @android.annotation.TargetApi(14)
  final boolean b(d callbacks)
  {
    // Returns false only when the Application is null. Each call makes a new wrapper, so
    // registering the same d twice delivers its events twice.
    boolean success = false;
    if (bMb != null) {
      c bridge = new c(this, callbacks);
      bMb.registerActivityLifecycleCallbacks(bridge);
      bMd.add(bridge);
      success = true;
    }
    
    return success;
  }
}
