package unnamed;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.network.SakashoRequest;

public class LogApi
{

  static final String TAG = LogApi.class.getSimpleName();

  private LogApi()
  {
    // Uninstantiable
  }

  // Fetches the log settings; the log is posted only if the label's verbosity allows it.
  public static void fetchLogSettings(final String logLabel, final String jsonData, final ResponseHandler callback)
  {
    // The handler holds the caller's callback, which gets the outcome of the later log post, or a
    // failure if no post is made.
    final LogSettingsHandler handler = new LogSettingsHandler(logLabel, callback, jsonData);

    final SakashoRequest r = new SakashoRequest();

    r.setPath("/v1/log/settings").setCacheEnabled(true).setCacheGroup("log").send(new CookedResponseDelegate(handler));
  }

}
