/*
 * Static request builders for player endpoints. Each one validates its arrays; if validation
 * throws IllegalArgumentException, it reports ILLEGAL_ARGUMENT to the callback and returns without
 * sending. Otherwise it builds a path, and a body where one is needed, and sends through a
 * CookedResponseDelegate that wraps the callback. Lookups, updates and deletes put the
 * comma-joined player ids in the path, while the data fetch sends ids and namespaces as a JSON
 * body with method 1.
 */
package unnamed;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerApi
{

  public static int maxIdsPerRequest = 30;

  public static void getPlayers(final String[] playerIds, final ResponseHandler callback)
  {

    try
    {
      Validate.requireAllNonEmpty(playerIds);
    }
    catch (final IllegalArgumentException iae)
    {
      callback.fail(ApiErrors.ILLEGAL_ARGUMENT);

      return;
    }

    final StringBuilder sb = new StringBuilder();

    // For example, ids {"a", "b"} give "/v1/player/a,b".
    sb.append("/v1/player/").append(ArrayJoiner.join(playerIds, ","));

    final SakashoRequest r = new SakashoRequest();

    r.setPath(sb.toString()).send(new CookedResponseDelegate(callback));

  }

  public static void updatePlayer(final String[] playerIds, final String playerJSON, final boolean forcedUpdate, final int[] inventoryIds, final ResponseHandler callback)
  {
    try
    {
      Validate.requireAllNonEmpty(playerIds);
    }
    catch (final IllegalArgumentException iae)
    {
      callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
      return;
    }

    final StringBuilder sb = new StringBuilder();

    sb.append("/v1/player/").append(ArrayJoiner.join(playerIds, ","));

    // A null or empty inventoryIds leaves the path at the player part; ids {"p"} with inventories
    // {1, 2} give "/v1/player/p/inventories/1,2".
    if (inventoryIds != null && inventoryIds.length > 0)
    {
      sb.append('/').append("inventories/");

      for (int i = 0; i < inventoryIds.length; i++)
      {
        if (i > 0)
          sb.append(',');

        sb.append(inventoryIds[i]);
      }
    }

    final SakashoRequest r =
        new SakashoRequest();

    // A forced update uses method 2 and any other update uses 4; playerJSON is sent as the body
    // exactly as given.
    final int requestTag = forcedUpdate ? 2 : 4;

    r.setPath(sb.toString()).setMethod(requestTag).setBody(new CookedRequestBody(playerJSON)).send(new CookedResponseDelegate(callback));
  }

  public static void getPlayerData(final String[] playerIds, final String[] namespaces, final ResponseHandler callback)
  {
    final StringBuilder sb = new StringBuilder();
    JSONArray targetPlayerIDs = null, namespacesJSONArray = null;

    try
    {
      Validate.requireAllNonEmpty(playerIds);
      Validate.requireAllNonEmpty(namespaces);
    }
    catch (final IllegalArgumentException iae)
    {
      callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
      return;
    }

    sb.append("/v1/player/get_player_data");

    final JSONObject json = new JSONObject();

    // For example, ids {"a"} and namespaces {"n"} give a body whose target_player_ids is ["a"] and
    // whose namespaces is ["n"].
    try
    {
      targetPlayerIDs = new JSONArray();

      for (int i = 0; i < playerIds.length; i++)
      {
        targetPlayerIDs.put(playerIds[i]);
      }

      namespacesJSONArray = new JSONArray();

      for (int i = 0; i < namespaces.length; i++)
      {
        namespacesJSONArray.put(namespaces[i]);
      }

      json.put("target_player_ids", targetPlayerIDs);
      json.put("namespaces", namespacesJSONArray);
    }
    catch (final JSONException e)
    {
      callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));

      return;
    }

    final SakashoRequest r = new SakashoRequest();

    r.setPath(sb.toString()).setMethod(1).setBody(new CookedRequestBody(json.toString())).send(new CookedResponseDelegate(callback));

  }

  public static void deletePlayers(final String[] playerIds, final ResponseHandler callback)
  {
    try
    {
      Validate.requireAllNonEmpty(playerIds);
    }
    catch (final IllegalArgumentException iae)
    {
      callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
      return;
    }

    final StringBuilder sb = new StringBuilder();

    sb.append("/v1/player/").append(ArrayJoiner.join(playerIds, ","));

    final SakashoRequest r = new SakashoRequest();

    // Deletion uses method 3 and sends no body.
    r.setPath(sb.toString()).setMethod(3).send(new CookedResponseDelegate(callback));
  }

}
