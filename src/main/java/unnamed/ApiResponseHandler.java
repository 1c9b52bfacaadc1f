package unnamed;

import jp.obtarel.sakasho.core.SakashoSystem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts raw HTTP callbacks to a ResponseHandler. When SakashoSystem.removePendingRequest returns
 * true for the handler's status, success and failure are both reported as API_CALL_CANCELLED.
 */
public class ApiResponseHandler implements ResponseCallback {
    private static final String TAG = ApiResponseHandler.class.getSimpleName();

    private ResponseHandler callback = null;

    public ApiResponseHandler(ResponseHandler responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void onSuccess(int httpStatus, HttpHeader[] headers, byte[] body) {
        if (callback != null) {
            if (!SakashoSystem.removePendingRequest(callback.getStatus())) {
                callback.onSuccess(body);
                return;
            }
            // The error details carry only call_id, set to the handler's status.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("call_id", callback.getStatus());
            } catch (JSONException e) {
                // Can't happen
            }
            ErrorDetails errorDetails = new ErrorDetails(null, jsonObject, null);
            callback.fail(new ApiError(ApiErrors.API_CALL_CANCELLED, errorDetails));
        }
    }

    @Override
    public final void onFailure(int httpStatus, HttpHeader[] headers, byte[] data, Throwable exception) {
        // Other statuses keep the original data, and its error_code is the error's code.
        ApiError apiError = new ApiError(0, 3, ErrorResponses.errorCodeOrDefault(null, data));
        // No response (0) and bad gateway (502) are reported as network errors
        if (httpStatus == 0) {
            apiError = ApiErrors.NETWORK_ERROR;
            // The HTTP status is replaced by NETWORK_ERROR's status, and the body by the default
            // error body.
            httpStatus = apiError.getStatus();
            data = ArrayJoiner.EMPTY_BYTES;
        } else if (httpStatus == 502) {
            apiError = ApiErrors.NETWORK_ERROR;
            httpStatus = apiError.getStatus();
            data = ArrayJoiner.EMPTY_BYTES;
        }
        // With no handler, the failure is dropped.
        if (callback != null) {
            if (SakashoSystem.removePendingRequest(callback.getStatus())) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("call_id", callback.getStatus());
                } catch (JSONException e) {
                    // Can't happen
                }
                ErrorDetails errorDetails = new ErrorDetails(null, jsonObject, null);
                callback.fail(new ApiError(ApiErrors.API_CALL_CANCELLED, errorDetails));
                return;
            }
            apiError.setStatus(httpStatus);
            callback.onFailure(apiError, data);
        }
    }
}
