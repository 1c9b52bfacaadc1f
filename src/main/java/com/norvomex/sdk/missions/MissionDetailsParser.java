/*
 * Second response stage of the lookup. It parses the requested missions into a map keyed by id,
 * copies title, description and points into each pending completion whose mission id appears
 * there, and reports only those completions. A completion whose mission was not returned is
 * dropped, so the reported list can be shorter than the one received. An HTTP failure or malformed
 * JSON reports a null list and an error.
 */
package com.norvomex.sdk.missions;

import com.jaldavan.npf.sdk.NPFError.ErrorType;
import com.jaldavan.npf.sdk.internal.http.HttpClient.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MissionDetailsParser implements HttpCallback {
    private MissionCompletionsListener listener;
    private ArrayList<MissionCompletion> completions;

    MissionDetailsParser(ArrayList<MissionCompletion> completions, MissionCompletionsListener listener) {
        this.completions = completions;
        this.listener = listener;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> map, String body) {
        if (statusCode < 200 || statusCode >= 300) {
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
            Map<String, MissionCompletion> missionMap = new HashMap();
            // Any missing `items`, `id`, `title`, `description` or `points` field fails the whole
            // response.
            JSONArray items = new JSONObject(body).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                String pointName;
                int value;
                JSONObject item = items.getJSONObject(i);
                String id = item.getString("id");
                String name = item.getString("title");
                String detail = item.getString("description");
                JSONObject jsonPoints = item.getJSONObject("points");
                Map<String, Integer> points = new HashMap();
                // Each key of `points` becomes one map entry; for example, `{"x":5,"y":2}` gives
                // x→5 and y→2.
                Iterator<String> it = jsonPoints.keys();
                while (it.hasNext()) {
                    pointName = it.next();
                    value = jsonPoints.getInt(pointName);
                    points.put(pointName, value);
                }
                // Used only as a holder for this mission's fields; it is never reported itself.
                MissionCompletion completion = new MissionCompletion();
                completion.missionId = id;
                completion.title = name;
                completion.detail = detail;
                completion.points = points;
                // If the same id appears twice, the later item replaces the earlier one.
                missionMap.put(id, completion);
            }
            // Keep only completions whose mission details were returned
            ArrayList<MissionCompletion> matched = new ArrayList();
            for (int i = 0; i < this.completions.size(); i++) {
                // Completions of the same mission all receive the same `points` map instance.
                MissionCompletion detail = missionMap.get(this.completions.get(i).getMissionId());
                if (detail != null) {
                    MissionCompletion completion = this.completions.get(i);
                    completion.title = detail.getTitle();
                    completion.detail = detail.getDetail();
                    completion.points = detail.getPoints();
                    matched.add(completion);
                }
            }
            // `matched` keeps the order of the first response, not the order of the details
            // response. The listener is not null-checked here.
            this.listener.onComplete(matched, null);
        } catch (JSONException e) {
            com.jaldavan.npf.sdk.internal.impl.BaaSAuthError error = new com.jaldavan.npf.sdk.internal.impl.BaaSAuthError(ErrorType.NPF_ERROR, 500, e.getLocalizedMessage());
            if (this.listener != null) {
                this.listener.onComplete(null, error);
            }
        }
    }
}
