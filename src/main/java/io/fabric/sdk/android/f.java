/*
 * Writes to android.util.Log only when a message's priority is at or above bMh; the tag plays no
 * part in the decision. Levels are the Log constants, from 2 for VERBOSE to 6 for ERROR, so the
 * default of INFO drops verbose and debug output. co changes the threshold at any time.
 */
package io.fabric.sdk.android;

import android.util.Log;

public class f
{
  private int bMh;
  
  public f(int logLevel)
  {
    this.bMh = logLevel;
  }
  
  public f() {
    bMh = Log.INFO;
  }
  
  public boolean isLoggable(String tag, int level)
  {
    // With level INFO (4), a debug message at 3 is dropped and a warning at 5 is written.
    return bMh <= level;
  }
  
  public int getLogLevel() {
    return bMh;
  }
  
  public void co(int logLevel)
  {
    this.bMh = logLevel;
  }
  
  public void c(String tag, String text, Throwable throwable)
  {
    if (isLoggable(tag, 3)) {
      Log.d(tag, text, throwable);
    }
  }
  
  public void d(String tag, String text, Throwable throwable)
  {
    if (isLoggable(tag, 2)) {
      Log.v(tag, text, throwable);
    }
  }
  
  public void e(String tag, String text, Throwable throwable)
  {
    if (isLoggable(tag, 4)) {
      Log.i(tag, text, throwable);
    }
  }
  
  public void f(String tag, String text, Throwable throwable)
  {
    if (isLoggable(tag, 5)) {
      Log.w(tag, text, throwable);
    }
  }
  
  public void g(String tag, String text, Throwable throwable)
  {
    if (isLoggable(tag, 6)) {
      Log.e(tag, text, throwable);
    }
  }
  
  /**
   * The two-argument d goes through c and logs at debug level, while the three-argument d logs at
   * verbose.
   */
  public void d(String tag, String text)
  {
    c(tag, text, null);
  }
  
  public void O(String tag, String text)
  {
    d(tag, text, null);
  }
  
  public void P(String tag, String text)
  {
    e(tag, text, null);
  }
  
  public void Q(String tag, String text)
  {
    f(tag, text, null);
  }
  
  public void R(String tag, String text)
  {
    g(tag, text, null);
  }
  
  public void log(int priority, String tag, String msg)
  {
    a(priority, tag, msg, false);
  }
  
  /**
   * forceLog writes the message whatever the current level is.
   */
  public void a(int priority, String tag, String msg, boolean forceLog)
  {
    if ((forceLog) || (isLoggable(tag, priority))) {
      Log.println(priority, tag, msg);
    }
  }
}
