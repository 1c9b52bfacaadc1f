/*
 * First response stage of the completions lookup. It turns each returned item into a
 * `MissionCompletion` with its ids, time and gift id, and collects the distinct mission ids. It
 * then requests details for all those missions in one call and hands the partly filled objects to
 * `MissionDetailsParser`. An HTTP failure or malformed JSON ends the chain with an error instead.
 */
package com.norvomex.sdk.missions;

import com.jaldavan.npf.sdk.NPFError.ErrorType;
import com.jaldavan.npf.sdk.internal.http.HttpClient.HttpCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MissionCompletionsParser implements HttpCallback {
    private MissionCompletionsListener listener;

    MissionCompletionsParser(MissionCompletionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> map, String body) {
        HashMap<String, String> queryParams;
        if (statusCode < 200 || statusCode >= 300) {
            // A status of 0 means no HTTP response arrived.
            boolean isNetworkError = statusCode == 0;
            ErrorType type = ErrorType.NPF_ERROR;
            if (isNetworkError) {
                type = ErrorType.NETWORK_ERROR;
            }
            com.jaldavan.npf.sdk.internal.impl.BaaSAuthError error = new com.jaldavan.npf.sdk.internal.impl.BaaSAuthError(type, statusCode, body);
            if (this.listener != null) {
                this.listener.onComplete(null, error);
                return;
            }
            return;
        }
        try {
            ArrayList<MissionCompletion> missionCompletions = new ArrayList();
            JSONArray items = new JSONObject(body).getJSONArray("items");
            String missionIds = "";
            for (int i = 0; i < items.length(); i++) {
                MissionCompletion mission = new MissionCompletion();
                JSONObject item = items.getJSONObject(i);
                // Read as whole seconds and converted to milliseconds as a long. For example, 1500
                // becomes `Date(1500000)`.
                int completedAt = item.getInt("completedAt");
                String missionId = item.getJSONObject("mission").getString("id");
                mission.completionId = item.getString("id");
                mission.missionId = missionId;
                mission.completedAt = new Date(((long) completedAt) * 1000);
                // `isNull` is true both when the key is missing and when it holds JSON null; in
                // either case `userGiftId` stays null.
                if (!item.isNull("userGift")) {
                    mission.userGiftId = item.getJSONObject("userGift").getString("id");
                }
                missionCompletions.add(mission);
                // Wrapping both sides in commas keeps a short id from matching inside a longer
                // one. For example, with `missionIds` "12,5", the id "2" tests ",12,5," for ",2,",
                // fails, and is added, while "5" finds ",5," and is skipped.
                if (!("," + missionIds + ",").contains("," + missionId + ",")) {
                    // A comma is placed only between ids, so adding "a" and then "b" gives "a,b".
                    if (missionIds.length() > 0) {
                        missionIds = missionIds + ",";
                    }
                    missionIds = missionIds + missionId;
                }
            }
            // With no completions, the details request is skipped and the listener gets the empty
            // list with no error. The listener is not null-checked on this path.
            if (missionCompletions.size() == 0) {
                this.listener.onComplete(missionCompletions, null);
                return;
            }
            // Fetch the mission details for every completed mission
            queryParams = new HashMap();
            // Sent as the query filter.id.in=<ids>; headers carries the authorization header.
            queryParams.put("filter.id.in", missionIds);
            HashMap<String, String> headers = new HashMap();
            // The token comes from the shared account instance, not from the account object the
            // loader used.
            headers.put("Authorization", "Bearer " + com.jaldavan.npf.sdk.internal.impl.NintendoAccountImpl.getInstance().getAccessToken());
            com.jaldavan.npf.sdk.internal.http.HttpClient.request("GET", "https", com.jaldavan.npf.sdk.internal.config.ApiUrls.getApiHost(), "/1.0.0/missions", headers, queryParams, "application/json", null, new MissionDetailsParser(missionCompletions, this.listener), false);
        } catch (JSONException e) {
            // Any missing field, such as `completedAt` or `mission.id`, fails the whole response
            // with a locally set code of 500.
            com.jaldavan.npf.sdk.internal.impl.BaaSAuthError error = new com.jaldavan.npf.sdk.internal.impl.BaaSAuthError(ErrorType.NPF_ERROR, 500, e.getLocalizedMessage());
            if (this.listener != null) {
                this.listener.onComplete(null, error);
            }
        }
    }
}
