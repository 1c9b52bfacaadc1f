/*
 * Posts a player's answer sub-resources to "/v1/channel/answers/<playerId>/sub_resources" with
 * method code 1. An empty player id is rejected with ILLEGAL_ARGUMENT before any request is
 * created.
 */
package unnamed;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnswerSubResourceApi {
	public static void postAnswerSubResources(String playerId, String[] subResources, ResponseHandler callback) {
		try {
			Validate.requireNonEmpty(playerId);
		} catch (IllegalArgumentException e) {
			callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
			return;
		}

		// path
		StringBuilder builder = new StringBuilder();
		builder.append("/v1/channel/answers").append("/" + playerId).append("/sub_resources");

		// body
		final JSONObject body = new JSONObject();

		try {
			JSONArray json = new JSONArray();
			// Strings are copied in array order into "contents". An empty array sends
			// "contents":[], and a JSONException reports an internal client error.
			for (int i = 0; i < subResources.length; i++) {
				json.put(subResources[i]);
			}

			body.put("contents", json);
		} catch (JSONException e) {
			callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
			return;
		}

		CookedRequestBody requestBody = new CookedRequestBody(body.toString());

		// callback
		CookedResponseDelegate delegate = new CookedResponseDelegate(callback);

		(new SakashoRequest()).setPath(builder.toString())
				.setMethod(1)
				.setBody(requestBody)
				.send(delegate);
	}
}
