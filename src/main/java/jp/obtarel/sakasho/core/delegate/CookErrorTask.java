/*
 * Runs on the main handler after the success step fails to cook a body. It turns the
 * InvalidResponseException into an ApiError and hands it to the owner's wrapped handler through
 * fail, not onFailure, so no body goes with it.
 */
package jp.obtarel.sakasho.core.delegate;

import jp.obtarel.sakasho.core.network.InvalidResponseException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ErrorDetails;

final class CookErrorTask implements Runnable {
	final InvalidResponseException error;
	final CookedResponseDelegate owner;

	CookErrorTask(final CookedResponseDelegate owner, final InvalidResponseException error) {
		super();
		this.owner = owner;
		this.error = error;
	}

	/**
	 * Turns a cook failure into a NETWORK_ERROR with detail RESPONSE_PARSE_ERROR that carries the
	 * exception message.
	 */
	public void run() {
		JSONObject details = new JSONObject();
		// If put throws, the details object stays empty and the failure is still reported.
		try {
			details.put("message", this.error.getMessage());
		} catch (JSONException e) {
		}
		ApiError apiError = new ApiError(ApiErrors.NETWORK_ERROR, 5, new ErrorDetails("RESPONSE_PARSE_ERROR", details, null));
		// The owner's innerDelegate is the handler the whole cook chain reports to.
		this.owner.innerDelegate.fail(apiError);
	}
}
