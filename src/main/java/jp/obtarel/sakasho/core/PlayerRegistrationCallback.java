/*
 * Handles the response to player registration. The body must be a JSON object with player_id. The
 * generated device name is then stored under sakasho_random_uuid, and a session refresh is started
 * that reports to the original delegate. Registration failures go straight to the delegate.
 */
package jp.obtarel.sakasho.core;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.Logger;
import unnamed.ResponseHandler;

final class PlayerRegistrationCallback extends ResponseHandler {

  private String deviceName;
  private ResponseHandler delegate;

  public PlayerRegistrationCallback(final ResponseHandler delegate, final String deviceName) {
    this.delegate = delegate;
    this.deviceName = deviceName;
  }

  @Override
  public void onSuccess(final byte[] data) {
    final String jsonStr = Logger.bytesToString(data);

    try {
      final JSONObject jsonObj = new JSONObject(jsonStr);
      if (!jsonObj.has("player_id")) {
        delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_SERVER_ERROR, "Invalid JSON(player_id should be specified): " + jsonStr));
        return;
      }
    } catch (JSONException e) {
      delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_SERVER_ERROR, "Can't parse response JSON: " + jsonStr));
      return;
    }

    // If the write fails, the key is removed so that no stale value remains, and the chain stops
    // with an error instead of refreshing.
    if (!SakashoSystem.putPreference("sakasho_random_uuid", deviceName)) {
      SakashoSystem.removePreference("sakasho_random_uuid");
      delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't store device name: " + deviceName));
    } else {
      // The delegate receives the session response, not the registration body.
      SakashoSystem.refreshSession(delegate);
    }
  }

  @Override
  public void onFailure(final ApiError error, final byte[] data) {
    if (delegate != null) {
      delegate.onFailure(error, data);
    }
  }

  @Override
  public int getStatus() {
    return delegate != null ? delegate.getStatus() : 0;
  }

  @Override
  public void onFinish() {
  }

}
