/*
 * Holds a Client only weakly, so the client can be garbage collected; ownerRef.get() may then
 * return null.
 */
package unnamed;

import java.lang.ref.WeakReference;

// No business inside
public final class WeakOwner
{

  public final WeakReference<Client> ownerRef;

  public WeakOwner(final Client client)
  {
    this.ownerRef = new WeakReference<Client>(client);
  }

}
