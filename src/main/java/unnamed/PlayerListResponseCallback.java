/*
 * Wraps the outer ResponseHandler for a player-data request started by PlayerListCallback. It adds
 * the candidate search's completed flag to each JSON response before passing the response on, and
 * it cancels the search on failure.
 */
package unnamed;

import com.norvomex.sdk.friends.FriendCandidate;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayerListResponseCallback extends ResponseHandler {
	final PlayerListCallback outer;
	final boolean completed;
	final FriendCandidate result;
	PlayerListResponseCallback(PlayerListCallback outer, boolean completed, FriendCandidate result) {
		this.outer = outer;
		this.completed = completed;
		this.result = result;
	}

	@Override
	public final int getStatus() {
		return outer.callback.getStatus();
	}

	/**
	 * Adds "completed" to the parsed object, so {"players":[]} with complete true becomes
	 * {"players":[],"completed":true}. On a parse error it reports through callback.fail and
	 * returns null, and callers then skip forwarding.
	 */
	private static byte[] convertResponse(byte[] response, boolean complete, ResponseHandler callback) {
		byte[] result = null;
		String source = null;
		try {
			source = Logger.bytesToString(response);
			JSONObject json = new JSONObject(source);
			json.put("completed", complete);
			result = json.toString().getBytes();
		} catch (JSONException e) {
			callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "System error. Invalid JSON: " + response));
		}
		return result;
	}

	@Override
	public final void onSuccess(byte[] response) {
		byte[] result = convertResponse(response, this.completed, outer.callback);
		if (result != null) outer.callback.onSuccess(result);
		// onFinish follows a completed search even when conversion failed.
		if (this.completed) outer.callback.onFinish();
	}

	@Override
	public final void onFailure(ApiError error, byte[] response) {
		// Cancels the candidate search first, because the local declared next shadows the field.
		// The failure is passed on only when the response converts.
		result.cancel();
		byte[] result = convertResponse(response, this.completed, outer.callback);
		if (result != null) outer.callback.onFailure(error, result);
	}

	/**
	 * Finishing is driven by the completed flag in onSuccess, not by this inner request.
	 */
	@Override
	public final void onFinish() {
	}
}
