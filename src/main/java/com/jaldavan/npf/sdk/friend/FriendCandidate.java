package com.jaldavan.npf.sdk.friend;

import com.jaldavan.npf.sdk.NPFException;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.impl.ApiError;
import com.jaldavan.npf.sdk.internal.model.ApiConfig;
import com.jaldavan.npf.sdk.internal.util.Logger;
import com.jaldavan.npf.sdk.internal.web.HttpClient;
import com.jaldavan.npf.sdk.internal.web.HttpClient.HttpCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data model of friend candidate
 */
public class FriendCandidate {

    /**
     * Tag used for every debug log from this class and its handler.
     */
    private static final String logTag = FriendCandidate.class.getSimpleName();

    /**
     * Found ids in arrival order with no duplicates; the handler checks contains() before each
     * add.
     */
    ArrayList<String> userIds;

    /**
     * Read by the handler on every response and again before the next poll is scheduled.
     */
    boolean cancelled;

    FriendCandidate() {
        userIds = new ArrayList<>();
        cancelled = false;
    }

    /**
     * Get the found user ids
     *
     * @return user id list
     */
    public List<String> getUserIds() {
        // Returns the live list, not a copy, so it keeps growing while the search runs.
        return this.userIds;
    }


    /**
     * Callback method for search
     */
    public interface SearchCallback {
        /**
         * This method is called when the searching process is finished.
         *
         * @param friendCandidate user ids found, if some error occurred, this is null.
         * @param finished        is search process finished.
         * @param exception       if some error occurred, returns exception.
         */
        void onComplete(FriendCandidate friendCandidate, boolean finished, NPFException exception);
    }

    /**
     * Search friend candidates near a location. The search runs for "expiresIn" seconds
     * and reports the found user ids through the callback.
     *
     * @param index       Index count numeric
     * @param latitude    Latitude of location
     * @param longitude   Longitude of location
     * @param netFriend   Includes net friends in found user ids
     * @param expiresIn   Timeout (in seconds)
     * @param limit       Limit for found user ids
     * @param searchCallback callback that is called with the search results
     */
    public static void search(int index, double latitude, double longitude, boolean netFriend, int expiresIn, int limit, SearchCallback searchCallback) {
        Logger.debug(logTag, "FriendCandidate.search() is called");
        // Taken before the request is sent, so network time counts against expiresIn.
        long start = Calendar.getInstance().getTimeInMillis();

        // check limit parameter
        if (limit > 100) {
            throw new IllegalArgumentException("Please set less than 100 for limit parameter");
        }

        // build header
        Map<String, String> header = new HashMap<String, String>();
        // Requires a current BaaS user; its token is read once here for the create request.
        header.put("Authorization", "Bearer " + NPFSDK.getCurrentBaaSUser().getAccessToken());

        // build parameter
        final String method = "POST";
        final String path = "/1.0.0/friend_candidates";
        String contentType = "application/json";

        String type = "faced";
        JSONObject payload = new JSONObject();
        try {
            JSONObject condition = new JSONObject();
            payload.put("type", type);
            condition.put("index", index);
            condition.put("latitude", latitude);
            condition.put("longitude", longitude);
            // the server-side expiry is two seconds longer than the requested one
            condition.put("expiresIn", expiresIn + 2);
            payload.put("condition", condition);
        } catch (JSONException e) {
            Logger.debug(logTag, "Failed making request JSON object", e);
            // org.json rejects NaN and infinite doubles, which is how a bad latitude or longitude
            // reaches this branch.
            throw new IllegalArgumentException("Please check location parameter");
        }
        // getBytes() uses the platform default charset.
        byte[] content = payload.toString().getBytes();

        // request
        HttpCallback handler = new SearchHandler(start, expiresIn, limit, netFriend, searchCallback);
        HttpClient.request(method, "https",
                ApiConfig.getApiHost(), path, header, null, contentType, content, handler, true);
    }

    /**
     * Cancel searching process
     */
    public void cancelSearch() {
        this.cancelled = true;
    }

    /**
     * HttpCallback class
     */
    static class SearchHandler implements HttpCallback {

        private FriendCandidate friendCandidate;
        private String searchId;
        private long startedAt;
        private int expiresIn;
        private int limit;
        private boolean netFriend;

        private SearchCallback searchCallback;

        public SearchHandler(long startedAt, int expiresIn, int limit, boolean netFriend, SearchCallback callback) {
            this.friendCandidate = new FriendCandidate();
            this.startedAt = startedAt;
            this.expiresIn = expiresIn;
            this.limit = limit;
            this.netFriend = netFriend;
            this.searchCallback = callback;
        }

        @Override
        public void onResponse(int statusCode, Map<String, List<String>> headers, String responseBodyText,
                               Exception exception) {

            // A cancelled search returns silently: the callback gets no final finished=true call.
            if (friendCandidate.cancelled) {
                // The search was cancelled; ignore the response.
                return;
            }

            // friendCandidate is set in the constructor, so any 404 counts as a normal reply; on a
            // poll it means nothing matched yet.
            if ((statusCode >= 200 && statusCode < 300) || (friendCandidate != null && statusCode == 404)) {
                // The first response creates the search instance,
                // later responses come from the matched API
                if (searchId == null) {
                    // If the create reply arrives after the deadline, e.g. 30000 ms for expiresIn
                    // 30, the search finishes with an empty list and no poll.
                    if (Calendar.getInstance().getTimeInMillis() - this.startedAt > this.expiresIn * 1000) {
                        if (this.searchCallback != null) {
                            this.searchCallback.onComplete(friendCandidate, true, null);
                        }
                    } else {
                        try {
                            JSONObject json = new JSONObject(responseBodyText);
                            // keep the search id
                            String id = json.getString("id");
                            // Setting the id routes every later response to the polling branch.
                            searchId = id;
                        } catch (JSONException jsone) {
                            ApiError error = new ApiError(jsone,
                                    NPFException.ErrorType.NPF_ERROR,
                                    500,
                                    jsone.getLocalizedMessage(),
                                    ApiConfig.getErrorText("systemError"));
                            // If callback is set, call onComplete() method
                            if (this.searchCallback != null) {
                                this.searchCallback.onComplete(null, true, error);
                            }
                            return;
                        }

                        fetchMatched();
                    }

                } else {
                    // finished becomes true only when the limit is reached inside this response.
                    boolean finished = false;
                    boolean success = false;
                    // A 404 skips parsing and is treated like a poll with no items.
                    if (statusCode != 404) {
                        try {
                            JSONObject json = new JSONObject(responseBodyText);
                            JSONArray items = json.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                JSONObject user = item.getJSONObject("user");
                                String userId = user.getString("id");
                                // Ids already reported in earlier polls are skipped; the callback
                                // fires only when this poll added at least one new id.
                                if (!friendCandidate.getUserIds().contains(userId)) {
                                    success = true;
                                    friendCandidate.userIds.add(userId);
                                    // Extra items are dropped: with limit 10, 8 known ids and 5
                                    // new ones, only 2 are added and the search finishes.
                                    if (friendCandidate.userIds.size() >= limit) {
                                        finished = true;
                                        break;
                                    }
                                }
                            }

                            if (success) {
                                if (this.searchCallback != null) {
                                    this.searchCallback.onComplete(friendCandidate, finished, null);
                                }

                                // finished flag is true, finish logic
                                if (finished) {
                                    // Returning here ends polling after the final callback.
                                    return;
                                }
                            }

                        } catch (JSONException jsone) {
                            ApiError error = new ApiError(jsone,
                                    NPFException.ErrorType.NPF_ERROR,
                                    500,
                                    jsone.getLocalizedMessage(),
                                    ApiConfig.getErrorText("systemError"));
                            if (this.searchCallback != null) {
                                this.searchCallback.onComplete(null, true, error);
                            }
                            return;
                        }
                    }

                    // Continue to call matched API if search timeout does not expire
                    if (Calendar.getInstance().getTimeInMillis()+200 - this.startedAt > this.expiresIn * 1000) {
                        if (this.searchCallback != null) {
                            this.searchCallback.onComplete(friendCandidate, true, null);
                        }
                    } else {
                        // call matched API again after a delay
                        if (!friendCandidate.cancelled) {
                            MatchedFetchTask delay = new MatchedFetchTask(this);
                            delay.execute();
                        }
                    }
                }

            } else {

                // check network error
                NPFException.ErrorType errorType = NPFException.ErrorType.NPF_ERROR;
                String displayErrorMessage = null;
                // Status 0 means no HTTP response arrived; only server errors get the display
                // text.
                if (statusCode == 0) {
                    errorType = NPFException.ErrorType.NETWORK_ERROR;
                } else {
                    displayErrorMessage = ApiConfig.getErrorText("systemError");
                }
                ApiError error = new ApiError(exception,
                        errorType,
                        statusCode,
                        responseBodyText,
                        displayErrorMessage);

                // If callback is set, call onComplete() method
                if (this.searchCallback != null) {
                    this.searchCallback.onComplete(null, true, error);
                }
            }

        }

        /**
         * Requires searchId to be set; the path becomes
         * /1.0.0/friend_candidates/<searchId>/matched.
         */
        final void fetchMatched() {
            // build request parameters
            final String path = "/1.0.0/friend_candidates/" + searchId + "/matched";
            Map<String, String> queries = new HashMap<String, String>();
            // The server expects "1" or "0", not a JSON boolean.
            queries.put("includeNetFriends", netFriend ? "1" : "0");
            // build headers
            Map<String, String> headers = new HashMap<String, String>();
            // The token is read again on every poll instead of reusing the one from search().
            headers.put("Authorization", "Bearer " + NPFSDK.getCurrentBaaSUser().getAccessToken());

            // call matched API
            HttpClient.request("GET", "https",
                    ApiConfig.getApiHost(), path, headers, queries, null, null, this, true);
        }

    }

}
