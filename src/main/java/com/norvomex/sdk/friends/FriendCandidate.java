/*
 * Runs a search for nearby users by location. `search` posts the index, coordinates and expiry to
 * the friend_candidates endpoint. `FriendCandidateResponseHandler` then polls for matches and
 * passes them to the listener. One `FriendCandidate` object collects the matched user IDs across
 * every poll and is handed back on each report. `cancel` sets a flag that the handler checks
 * before it handles a response and before it schedules the next poll.
 */
package com.norvomex.sdk.friends;

import com.jaldavan.npf.sdk.NPFSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendCandidate {
    private static final String tag = FriendCandidate.class.getSimpleName();

    /**
     * Package-private so the handler can append to it directly. The handler skips IDs already
     * present, so entries are unique, and `getMatchedUserIds` returns this same growing list
     * rather than a copy.
     */
    ArrayList<String> matchedUserIds = new ArrayList();
    /**
     * Set only by `cancel`. Once it is true, the handler ignores later responses and schedules no
     * new poll, but a request already in flight still returns.
     */
    boolean cancelled = false;

    /**
     * Package-private so that only this package's handler creates instances.
     */
    FriendCandidate() {
    }

    public List<String> getMatchedUserIds() {
        return this.matchedUserIds;
    }

    /**
     * `timeout` is in seconds, because the handler multiplies it by 1000. The start time is taken
     * before the request is built, so the expiry window includes network time. `expiresIn` is sent
     * as `timeout + 2`, so a `timeout` of 10 sends 12, two seconds more than the client polls.
     */
    public static void search(int index, double latitude, double longitude, boolean includeNetFriends, int timeout, int maxCount, FriendCandidateListener listener) {
        com.jaldavan.npf.sdk.internal.util.Logger.log(tag, "FriendCandidate.search() is called");
        long currTime = Calendar.getInstance().getTimeInMillis();
        // Checked before any request is made. The handler stops the search once the number of
        // stored matches reaches `maxCount`.
        if (maxCount > 100) {
            throw new IllegalArgumentException("Please set less than 100 for limit parameter");
        }
        HashMap<String, String> headers = new HashMap();
        // The token is read when `search` is called. `requestMatches` reads it again for each
        // poll.
        headers.put("Authorization", "Bearer " + NPFSDK.getCurrentBaaSUser().getAccessToken());
        JSONObject jsonRequest = new JSONObject();
        JSONObject jsonFaced = new JSONObject();
        try {
            jsonRequest.put("type", "faced");
            jsonFaced.put("index", index);
            jsonFaced.put("latitude", latitude);
            jsonFaced.put("longitude", longitude);
            jsonFaced.put("expiresIn", timeout + 2);
            jsonRequest.put("condition", jsonFaced);
        } catch (JSONException e) {
            com.jaldavan.npf.sdk.internal.util.Logger.log(tag, "Failed making request JSON object", e);
            throw new IllegalArgumentException("Please check location parameter");
        }
        FriendCandidateResponseHandler httpCallback = new FriendCandidateResponseHandler(currTime, timeout, maxCount, includeNetFriends, listener);
        com.jaldavan.npf.sdk.internal.http.HttpClient.request("POST", "https", com.jaldavan.npf.sdk.internal.config.ApiUrls.getBaaSHost(), "/1.0.0/friend_candidates", headers, null, "application/json", jsonRequest.toString().getBytes(), httpCallback, true);
    }

    public void cancel() {
        this.cancelled = true;
    }
}
