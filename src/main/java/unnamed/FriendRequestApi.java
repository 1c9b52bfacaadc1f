/*
 * Sends a friend request to one player at "/v1/players/@me/friend_requests/<playerId>" with method
 * code 1. Both methods reject an empty player id with ILLEGAL_ARGUMENT, build a body from the
 * channel list and extra, and report a failed body build as an internal client error. Only the
 * second method also sends a friend code.
 */
package unnamed;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FriendRequestApi {
	/**
	 * Channels are copied in order, so channels {"a","b"} with extra "x" give the body
	 * {"channels":["a","b"],"extra":"x"}. A null extra is left out of the body.
	 */
	public static void sendFriendRequestChannels(String playerId, String[] channels, String extra, ResponseHandler callback) {
		try {
			Validate.requireNonEmpty(playerId);
		} catch (IllegalArgumentException e) {
			callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
			return;
		}

		// path
		StringBuilder builder = new StringBuilder();
		builder.append("/v1/players/@me/friend_requests").append("/" + playerId);

		// body
		final JSONObject body = new JSONObject();

		try {
			JSONArray json = new JSONArray();
			// A JSONException from any put or add lands in the catch below, and no request is
			// sent.
			for (int i = 0; i < channels.length; i++) {
				json.put(channels[i]);
			}

			body.put("channels", json);
			body.put("extra", extra);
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

	/**
	 * Same request as sendFriendRequestChannels with a friend_code field added to the body.
	 */
	public static void sendFriendRequestWithCode(String playerId, String friendCode, String[] channels, String extra, ResponseHandler callback) {
		try {
			Validate.requireNonEmpty(playerId);
		} catch (IllegalArgumentException e) {
			callback.fail(ApiErrors.ILLEGAL_ARGUMENT);
			return;
		}

		// path
		StringBuilder builder = new StringBuilder();
		builder.append("/v1/players/@me/friend_requests").append("/" + playerId);

		// body
		final JSONObject body = new JSONObject();

		try {
			// The friend code is not validated. A null code leaves the key out, so the body then
			// matches the one sent by sendFriendRequestChannels.
			body.put("friend_code", friendCode);

			JSONArray json = new JSONArray();
			for (int i = 0; i < channels.length; i++) {
				json.put(channels[i]);
			}

			body.put("channels", json);
			body.put("extra", extra);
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
