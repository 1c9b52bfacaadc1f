/*
 * Builds the path "/v1/inventories/" followed by the inventory ids joined with commas, then sends
 * it through a CookedResponseDelegate that wraps the callback. If validation throws
 * IllegalArgumentException, the callback gets ILLEGAL_ARGUMENT and nothing is sent.
 */
package unnamed;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.network.SakashoRequest;

public final class InventoryApi
{
  public static void getInventories(final int[] inventoryIds, final ResponseHandler callback)
  {
    final StringBuilder sb = new StringBuilder();

    try
    {
      Validate.requireNonEmptyInts(inventoryIds);
    }
    catch (final IllegalArgumentException iae)
    {
      callback.fail(ApiErrors.ILLEGAL_ARGUMENT);

      return;
    }

    sb.append("/v1/inventories/");

    // For example, ids {3, 17} give "/v1/inventories/3,17".
    for (int i = 0; i < inventoryIds.length; i++)
    {
      if (i > 0)
        sb.append(',');

      sb.append(inventoryIds[i]);
    }

    final SakashoRequest r = new SakashoRequest();

    r.setPath(sb.toString()).send(new CookedResponseDelegate(callback));
  }

}
