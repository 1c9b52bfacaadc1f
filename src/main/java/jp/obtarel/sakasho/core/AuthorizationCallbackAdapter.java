/*
 * Adapts the NPF SDK's authorization result to a ResponseHandler. An SDK error is converted to an
 * ApiError and sent to fail. A successful authorization becomes a JSON object holding the BaaS
 * user's id and id token, which is sent to onSuccess as bytes.
 */
package jp.obtarel.sakasho.core;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.BaaSUser.AuthorizationCallback;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ErrorResolver;
import unnamed.ResponseHandler;

final class AuthorizationCallbackAdapter implements AuthorizationCallback {

  private ResponseHandler delegate = null;

  public AuthorizationCallbackAdapter(ResponseHandler delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onComplete(BaaSUser baaSUser, NintendoAccount nintendoAccount, NPFError npfError) {
    if (npfError != null) {
      final ApiError error = ApiError.fromNpfError(npfError, new ErrorResolver() {
        @Override
        public ApiError findError(int code, NPFError.ErrorType type) {
          // An NPF_ERROR with code 400 maps to INVALID_DEVICE_TIME. Every other code or type
          // returns null, which leaves the choice of error to fromNpfError.
          if (type == NPFError.ErrorType.NPF_ERROR && code == 400) {
            return ApiErrors.INVALID_DEVICE_TIME;
          } else {
            return null;
          }
        }
      });
      delegate.fail(error);
    } else {
      final JSONObject jsonObj = new JSONObject();
      try {
        jsonObj.put("user_id", baaSUser.getUserId());
        jsonObj.put("id_token", baaSUser.getIdToken());
      } catch (JSONException e) {
        delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json object: " + e.getMessage()));
        // Returning here keeps onSuccess from being called after fail for the same result.
        return;
      }
      // The body has the form {"user_id":"...","id_token":"..."}.
      delegate.onSuccess(jsonObj.toString().getBytes());
    }
  }

}
