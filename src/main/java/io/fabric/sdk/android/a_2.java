/*
 * Lets callers register and remove lifecycle listeners without checking the platform version.
 * Below API 14 no b is created, so registration returns false and Wd does nothing.
 */
package io.fabric.sdk.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;

// Registers activity lifecycle callbacks on the application (API 14 and later)
public class a_2
{
  private final Application bMb;
  private b bMc;
  
  public a_2(Context context)
  {
    // The application context must be an Application, or this cast throws ClassCastException.
    bMb = (Application)context.getApplicationContext();
    if (Build.VERSION.SDK_INT >= 14) {
      bMc = new b(bMb);
    }
  }
  
  public boolean a(d callbacks)
  {
    // Returns false without registering anything when no b exists.
    return (bMc != null) && (bMc.b(callbacks));
  }
  
  public void Wd()
  {
    if (bMc != null) {
      bMc.We();
    }
  }
}
