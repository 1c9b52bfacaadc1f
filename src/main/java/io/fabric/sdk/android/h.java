/*
 * Registered by g.init through a_2, it passes the activity of each created, started and resumed
 * event to g.O, so the latest of these becomes g's current activity.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.os.Bundle;

// Keeps the current activity of g up to date
class h extends d
{
  final g bMt;
  
  h(g fabric)
  {
    this.bMt = fabric;
  }
  
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle)
  {
    bMt.O(activity);
  }
  
  @Override
  public void onActivityStarted(Activity activity)
  {
    bMt.O(activity);
  }
  
  @Override
  public void onActivityResumed(Activity activity)
  {
    bMt.O(activity);
  }
}
