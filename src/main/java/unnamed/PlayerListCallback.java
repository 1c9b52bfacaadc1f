/*
 * Turns friend-candidate results into player data for a ResponseHandler. With no matched ids it
 * answers directly with an empty players list. Otherwise it asks PlayerApi for data on at most
 * PlayerApi.maxIdsPerRequest ids, and PlayerListResponseCallback adds the completed flag before
 * forwarding.
 */
package unnamed;

import com.norvomex.sdk.friends.FriendCandidate;
import com.norvomex.sdk.friends.FriendCandidateListener;
import com.jaldavan.npf.sdk.NPFError;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerListCallback implements FriendCandidateListener {
	static final String TAG = PlayerListCallback.class.getSimpleName();
	ResponseHandler callback = null;
	private String[] playerIds = null;
	public PlayerListCallback(ResponseHandler callback, String[] playerIds) {
		this.callback = callback;
		this.playerIds = playerIds;
	}

	@Override
	public void onComplete(FriendCandidate result, boolean completed, NPFError error) {
		if (error != null) {
			callback.fail(new ApiError(error));
		} else {
			List<String> playerIds = result.getMatchedUserIds();

			int limit = PlayerApi.maxIdsPerRequest;
			// Caps one request, so 250 matches with a limit of 100 request only the first 100 ids.
			int ipp = Math.min(playerIds.size(), limit);
			if (ipp == 0) {
				try {
					JSONObject json = new JSONObject();
					JSONArray players = new JSONArray();
					json.put("players", players);
					json.put("completed", completed);
					callback.onSuccess(json.toString().getBytes());
					// The empty reply still carries "completed", and onFinish follows only once
					// the search reports it is complete.
					if (completed) {
						callback.onFinish();
					}
				} catch (JSONException e) {
					callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json: " + e));
				}

			} else {
				// The local list shadows the field: the first argument is the matched ids, while
				// the second is the playerIds given to the constructor.
				PlayerApi.getPlayerData(playerIds.subList(0, ipp).toArray(new String[ipp]), this.playerIds,
						new PlayerListResponseCallback(this, completed, result));
			}
		}
	}
}
