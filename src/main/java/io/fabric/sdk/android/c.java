/*
 * Adapts one d to Application.ActivityLifecycleCallbacks. b creates it and registers it with the
 * Application, and each of the seven lifecycle methods passes its arguments unchanged, on the
 * calling thread, to the d method of the same name.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Forwards the application's lifecycle events to a d
class c implements Application.ActivityLifecycleCallbacks
{
  final b bMf;
  final d bMe;
  
  /**
   * Neither argument is checked, so a null d fails with NullPointerException on the first event.
   */
  c(b owner, d callbacks)
  {
    this.bMf = owner;
    this.bMe = callbacks;
  }
  
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState)
  {
    bMe.onActivityCreated(activity, savedInstanceState);
  }
  
  @Override
  public void onActivityStarted(Activity activity)
  {
    bMe.onActivityStarted(activity);
  }
  
  @Override
  public void onActivityResumed(Activity activity)
  {
    bMe.onActivityResumed(activity);
  }
  
  @Override
  public void onActivityPaused(Activity activity)
  {
    bMe.onActivityPaused(activity);
  }
  
  @Override
  public void onActivityStopped(Activity activity)
  {
    bMe.onActivityStopped(activity);
  }
  
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState)
  {
    bMe.onActivitySaveInstanceState(activity, outState);
  }
  
  @Override
  public void onActivityDestroyed(Activity activity)
  {
    bMe.onActivityDestroyed(activity);
  }
}
