/*
 * An Android Handler that passes each message to an AsyncResponseHandler. After it has handled a
 * message whose what is 3 or 6, it drops the delegate, and every later message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class MessageForwarder extends Handler
{

  private AsyncResponseHandler delegate;

  MessageForwarder(final AsyncResponseHandler dl)
  {
    this.delegate = dl;
  }

  // Forwards messages until a message with what 3 or 6 has been handled.
  @Override
  public final void handleMessage(final Message msg)
  {
    if (this.delegate != null)
    {
      this.delegate.handleMessage(msg);

      if (msg.what == 3 || msg.what == 6)
        this.delegate = null;
    }
    else
    {
      new StringBuilder().append("Do nothing since handler is null: msg.what=").append(msg.what);
    }
  }

}
