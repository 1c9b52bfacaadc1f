/*
 * Wraps a ResponseHandler so that the login response reaching it is trimmed. A success, or a
 * failure whose error code is NOT_FOUND, is rebuilt as a success carrying an is_created flag. Only
 * keys starting with SAKASHO_ are kept, plus, on success, the player keys in
 * SakashoSystem.preservedKeys. Any other failure passes through unchanged. With a null delegate,
 * both results are dropped.
 */
package jp.obtarel.sakasho.core;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ErrorResponses;
import unnamed.Logger;
import unnamed.ResponseHandler;

final class FilteredResponseCallback extends ResponseHandler {

  private ResponseHandler delegate;

  public FilteredResponseCallback(ResponseHandler delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onSuccess(final byte[] data) {
    if (delegate != null) {
      forwardFiltered(data, SakashoSystem.CREATED_FLAG, SakashoSystem.preservedKeys);
    }
  }

  @Override
  public void onFailure(final ApiError error, final byte[] data) {
    if (delegate != null) {
      final String errCd = ErrorResponses.errorCodeOrDefault(error.getErrorCode(), data);
      if (errCd.equals(ApiErrors.NOT_FOUND.getErrorCode())) {
        // A missing player is reported as success with is_created 0; preserveKeys is null here, so
        // only SAKASHO_ keys survive.
        forwardFiltered(data, SakashoSystem.NOT_CREATED_FLAG, null);
      } else {
        delegate.onFailure(error, data);
      }
    }
  }

  @Override
  public int getStatus() {
    return delegate != null ? delegate.getStatus() : 0;
  }

  private void forwardFiltered(final byte[] data, final int flag, final Set<String> preserveKeys) {
    String dataStr = Logger.bytesToString(data);
    try {
      JSONObject json = new JSONObject(dataStr);
      JSONArray names = json.names();
      // Looping over the names array, rather than over the object's own keys, is what allows keys
      // to be removed inside the loop. names() returns null for an empty object, hence the null
      // test.
      for (int i = 0; names != null && i < names.length(); ++i) {
        final String key = names.getString(i);
        // For example, on success {"player_id":5,"SAKASHO_A":1,"foo":2} becomes
        // {"player_id":5,"SAKASHO_A":1,"is_created":1}.
        if (!key.startsWith("SAKASHO_") && (preserveKeys == null || !preserveKeys.contains(key))) {
          json.remove(key);
        }
      }
      json.put("is_created", flag);
      delegate.onSuccess(Logger.stringToBytes(json.toString()));
    } catch (JSONException e) {
      // A body that is not a JSON object is reported through this handler's own fail, not the
      // delegate's.
      fail(ApiError.withMessage(ApiErrors.INTERNAL_SERVER_ERROR, "Can't create JSON: " + dataStr));
    }
  }

  @Override
  public void onFinish() {
  }

}
