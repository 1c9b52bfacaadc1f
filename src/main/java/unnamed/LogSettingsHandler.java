/*
 * Handles the response to the log-settings request. It reads the player's "verbosity" and the
 * label's entry in "verbosity_map". Only if the player level is at least the label level does it
 * post the label and the parsed jsonData to "/v1/log" with method 1. Every other outcome ends in a
 * fail call on the wrapped callback. Failures and status are passed straight to that callback.
 */
package unnamed;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class LogSettingsHandler extends ResponseHandler
{

  final ResponseHandler callback;
  final String label;
  final String jsonData;

  LogSettingsHandler(String label, ResponseHandler callback, String jsonData)
  {
    super();
    this.label = label;
    this.callback = callback;
    this.jsonData = jsonData;
  }

  @Override
  public final void onSuccess(final byte[] responseBody)
  {
    final String responseString = Logger.bytesToString(responseBody);
    final Object[] args = new Object[1];
    args[0] = responseString;

    int playerVerbosity = 0;
    int labelVerbosity = 0;

    try
    {
      final JSONObject responseJson = new JSONObject(responseString);
      playerVerbosity = responseJson.getInt("verbosity");
      final JSONObject labelVmap = responseJson.getJSONObject("verbosity_map");
      // A label missing from the map fails with NOT_FOUND instead of counting as level 0.
      if (labelVmap.has(this.label))
        labelVerbosity = labelVmap.getInt(this.label);
      else
      {
        this.callback.fail(ApiErrors.NOT_FOUND);
        return;
      }

    }
    catch (JSONException e)
    {
      // Reached when the response is not a JSON object, when "verbosity" or "verbosity_map" is
      // missing, or when a level is not an int.
      this.callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't parse response JSON or Label value not integer: " + responseString));

      return;
    }

    // First, compare verbosities
    if (playerVerbosity >= labelVerbosity)
    {
      try
      {
        Validate.requireNonEmpty(this.label);
        Validate.requireNonEmpty(this.jsonData);
      }
      catch (final IllegalArgumentException iae)
      {
        this.callback.fail(ApiErrors.ILLEGAL_ARGUMENT);

        return;
      }

      JSONObject jsonDataJSON;
      try
      {
        // jsonData must be the text of a JSON object; array text or malformed text fails as
        // ILLEGAL_ARGUMENT.
        jsonDataJSON = new JSONObject(this.jsonData);
      }
      catch (final JSONException e)
      {
        this.callback.fail(ApiErrors.ILLEGAL_ARGUMENT);

        return;
      }

      final JSONObject json = new JSONObject();

      try
      {
        json.put("label", this.label);
        json.put("json_data", jsonDataJSON);
      }
      catch (final JSONException e)
      {
        this.callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "System error"));
        return;
      }

      final SakashoRequest r = new SakashoRequest();

      // The post is sent with the original callback, not this handler, so its result reaches the
      // caller directly.
      r.setPath("/v1/log").setMethod(1).setBody(new CookedRequestBody(json.toString())).send(new CookedResponseDelegate(this.callback));
    }
    else
    {
      this.callback.fail(Logger.LOG_SKIPPED);
    }
  }

  @Override
  public final void onFailure(final ApiError error, final byte[] response)
  {
    this.callback.onFailure(error, response);
  }

  @Override
  public final int getStatus()
  {
    return this.callback.getStatus();
  }

  /**
   * Does nothing, so the settings request's finish is not passed on to the callback.
   */
  @Override
  public final void onFinish()
  {
  }

}
