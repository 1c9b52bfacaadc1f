/*
 * Handles the two phases of a friend-candidate search with one `HttpCallback` instance that is
 * reused for every request. The first response comes from the POST and supplies the candidate id.
 * Each later response comes from GET .../matched and supplies match items. Whether `candidateId`
 * is null is what tells the two phases apart. After each match response, `MatchDelayTask` waits
 * 200 ms and calls `requestMatches`, which sends this same handler again. This loop ends when the
 * limit is reached, the expiry window passes, the candidate is cancelled, or an error is reported.
 */
package com.norvomex.sdk.friends;

import com.jaldavan.npf.sdk.NPFError.ErrorType;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.http.HttpClient.HttpCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendCandidateResponseHandler implements HttpCallback {
    /**
     * The single object given to the listener on every report, so its match list grows across
     * polls and its `cancel` flag stops the loop.
     */
    private FriendCandidate candidate = new FriendCandidate();
    /**
     * Stays null until the POST response is parsed, which switches `onResponse` into the polling
     * phase.
     */
    private String candidateId;
    private boolean includeNetFriends;
    private FriendCandidateListener listener;
    private int limit;
    /**
     * Stored in seconds and compared against elapsed milliseconds.
     */
    private int expirySeconds;
    private long startTime;

    public FriendCandidateResponseHandler(long start, int expires, int limit, boolean netFriends, FriendCandidateListener listener) {
        this.startTime = start;
        this.expirySeconds = expires;
        this.limit = limit;
        this.includeNetFriends = netFriends;
        this.listener = listener;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> map, String body) {
        // After a cancel, the response is dropped and the listener is not called again.
        if (!this.candidate.cancelled) {
            if (statusCode < 200 || statusCode >= 300) {
                // A 404 only means that no matches are available yet
                if (this.candidate == null || statusCode != 404) {
                    // A status of 0 means no HTTP response was received, so it is reported as a
                    // network error; any other non-404 code is reported as a service error. Either
                    // way the listener gets a null candidate with finished set to true.
                    ErrorType type = statusCode == 0 ? ErrorType.NETWORK_ERROR : ErrorType.NPF_ERROR;
                    com.jaldavan.npf.sdk.internal.impl.BaaSAuthError error = new com.jaldavan.npf.sdk.internal.impl.BaaSAuthError(type, statusCode, body);
                    if (this.listener != null) {
                        this.listener.onComplete(null, true, error);
                    }
                    return;
                }
            }
            // First phase. If the window has already passed, the search ends with no error and
            // whatever matches exist, which is none yet. For example, with `expirySeconds` 10,
            // more than 10000 ms since `startTime` ends it.
            if (this.candidateId == null) {
                // `expirySeconds * 1000` is computed in int before it is widened to long.
                if (Calendar.getInstance().getTimeInMillis() - this.startTime > ((long) (this.expirySeconds * 1000))) {
                    if (this.listener != null) {
                        this.listener.onComplete(this.candidate, true, null);
                    }
                } else {
                    try {
                        // A body that is not JSON, or that has no `id`, ends the search with an
                        // error whose code 500 is set locally.
                        this.candidateId = new JSONObject(body).getString("id");
                    } catch (JSONException e) {
                        com.jaldavan.npf.sdk.internal.impl.BaaSAuthError error = new com.jaldavan.npf.sdk.internal.impl.BaaSAuthError(ErrorType.NPF_ERROR, 500, e.getLocalizedMessage());
                        if (this.listener != null) {
                            this.listener.onComplete(null, true, error);
                        }
                        return;
                    }
                    // The first poll goes out right away; only later polls wait for
                    // `MatchDelayTask`.
                    requestMatches();
                }
            } else if (statusCode == 404) {
                // The extra 200 ms accounts for the coming delay. If the next poll would start
                // after the window, the search finishes now. For example, with a 10 s window and
                // 9850 ms elapsed, 10050 > 10000, so the listener gets finished=true.
                if (Calendar.getInstance().getTimeInMillis() + 200 - this.startTime > ((long) (this.expirySeconds * 1000))) {
                    if (this.listener != null) {
                        this.listener.onComplete(this.candidate, true, null);
                    }
                } else if (!this.candidate.cancelled) {
                    // The delay runs in the background, and `requestMatches` then runs from
                    // `onPostExecute`.
                    new MatchDelayTask(this).execute(new Void[0]);
                }
            } else {
                try {
                    // Any missing `items`, `user` or `id` field throws `JSONException` and ends
                    // the search with an error.
                    JSONArray items = new JSONObject(body).getJSONArray("items");
                    boolean isValidMatch = false;
                    boolean requestMatches = false;
                    int count = 0;
                    // `count` advances only when the ID is already stored. A newly added ID is
                    // therefore checked once more, found, and skipped, which is how the loop moves
                    // past it and eventually ends.
                    while (count < items.length()) {
                        String matchedId = items.getJSONObject(count).getJSONObject("user").getString("id");
                        if (this.candidate.getMatchedUserIds().contains(matchedId)) {
                            count++;
                        } else {
                            this.candidate.matchedUserIds.add(matchedId);
                            isValidMatch = true;
                            // Stops as soon as the limit is hit, ignoring the rest of this
                            // response. For example, with limit 3, 2 stored IDs and 2 new ones,
                            // the first new ID makes the size 3 and the second is dropped.
                            if (this.candidate.matchedUserIds.size() >= this.limit) {
                                requestMatches = true;
                                break;
                            }
                        }
                    }
                    // The listener is called only when this response added at least one new ID.
                    // The finished flag is true only when the limit was reached.
                    if (isValidMatch) {
                        if (this.listener != null) {
                            this.listener.onComplete(this.candidate, requestMatches, null);
                        }
                        // Once the limit is reached, no further poll is scheduled.
                        if (requestMatches) {
                            return;
                        }
                    }
                } catch (JSONException e) {
                    com.jaldavan.npf.sdk.internal.impl.BaaSAuthError error = new com.jaldavan.npf.sdk.internal.impl.BaaSAuthError(ErrorType.NPF_ERROR, 500, e.getLocalizedMessage());
                    if (this.listener != null) {
                        this.listener.onComplete(null, true, error);
                    }
                    return;
                }
                // Poll again after a short delay until the search expires
                if (Calendar.getInstance().getTimeInMillis() + 200 - this.startTime > ((long) (this.expirySeconds * 1000))) {
                    if (this.listener != null) {
                        this.listener.onComplete(this.candidate, true, null);
                    }
                } else if (!this.candidate.cancelled) {
                    new MatchDelayTask(this).execute(new Void[0]);
                }
            }
        }
    }

    /**
     * Called first from `onResponse` and later from `MatchDelayTask`. Passing `this` as the
     * callback sends every poll result back into `onResponse`. `includeNetFriends` is sent as "1"
     * or "0".
     */
    final void requestMatches() {
        String path = "/1.0.0/friend_candidates/" + this.candidateId + "/matched";
        HashMap<String, String> queryParams = new HashMap();
        queryParams.put("includeNetFriends", this.includeNetFriends ? "1" : "0");
        HashMap<String, String> headers = new HashMap();
        headers.put("Authorization", "Bearer " + NPFSDK.getCurrentBaaSUser().getAccessToken());
        com.jaldavan.npf.sdk.internal.http.HttpClient.request("GET", "https", com.jaldavan.npf.sdk.internal.config.ApiUrls.getBaaSHost(), path, headers, queryParams, null, null, this, true);
    }
}
