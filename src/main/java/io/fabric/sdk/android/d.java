package io.fabric.sdk.android;

import android.app.Activity;
import android.os.Bundle;

// Activity lifecycle callbacks that a kit overrides as it needs; each does nothing by default
public abstract class d
{
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  public void onActivityStarted(Activity activity) {}

  public void onActivityResumed(Activity activity) {}

  public void onActivityPaused(Activity activity) {}

  public void onActivityStopped(Activity activity) {}

  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  public void onActivityDestroyed(Activity activity) {}
}
