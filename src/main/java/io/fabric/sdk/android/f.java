package io.fabric.sdk.android;

import android.util.Log;

public class f implements t
{
  private int bMh;
  
  public f(int logLevel)
  {
    this.bMh = logLevel;
  }
  
  public f() {
    bMh = Log.INFO;
  }
  
  @Override
  public boolean isLoggable(String tag, int level)
  {
    return bMh <= level;
  }
  
  @Override
  public int getLogLevel() {
    return bMh;
  }
  
  @Override
  public void co(int logLevel)
  {
    this.bMh = logLevel;
  }
  
  @Override
  public void c(String tag, String text, Throwable throwable)
  {
    if (isLoggable(tag, 3)) {
      Log.d(tag, text, throwable);
    }
  }
  
  @Override
  public void d(String tag, String text, Throwable throwable)
  {
    if (isLoggable(tag, 2)) {
      Log.v(tag, text, throwable);
    }
  }
  
  @Override
  public void e(String tag, String text, Throwable throwable)
  {
    if (isLoggable(tag, 4)) {
      Log.i(tag, text, throwable);
    }
  }
  
  @Override
  public void f(String tag, String text, Throwable throwable)
  {
    if (isLoggable(tag, 5)) {
      Log.w(tag, text, throwable);
    }
  }
  
  @Override
  public void g(String tag, String text, Throwable throwable)
  {
    if (isLoggable(tag, 6)) {
      Log.e(tag, text, throwable);
    }
  }
  
  @Override
  public void d(String tag, String text)
  {
    c(tag, text, null);
  }
  
  @Override
  public void O(String tag, String text)
  {
    d(tag, text, null);
  }
  
  @Override
  public void P(String tag, String text)
  {
    e(tag, text, null);
  }
  
  @Override
  public void Q(String tag, String text)
  {
    f(tag, text, null);
  }
  
  @Override
  public void R(String tag, String text)
  {
    g(tag, text, null);
  }
  
  @Override
  public void log(int priority, String tag, String msg)
  {
    a(priority, tag, msg, false);
  }
  
  @Override
  public void a(int priority, String tag, String msg, boolean forceLog)
  {
    if ((forceLog) || (isLoggable(tag, priority))) {
      Log.println(priority, tag, msg);
    }
  }
}
