/*
 * Builds a JSON event from the four arguments and posts it to the BaaS analytics endpoint, with
 * the current user's access token as a Bearer header. The user comes from
 * NPFSDK.getCurrentBaaSUser, so init and a completed sign-in must come first; otherwise the call
 * only logs. Delivery is fire-and-forget: the answer is checked on the main thread, and a failure
 * is only logged.
 */
package com.jaldavan.npf.sdk.analytics;

import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.util.Logger;
import com.jaldavan.npf.sdk.user.BaaSUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the game's analytics events to the server as the signed-in user.
 */
public class Analytics {
    private static final String TAG = Analytics.class.getSimpleName();

    /**
     * Sends one event; nothing is reported back. Before the first sign-in there is no user to
     * send it as, and the event is dropped.
     */
    public static void reportEvent(String category, String action, JSONObject label, JSONObject value) {
        Logger.log(TAG, "Analytics.reportEvent() is called");
        BaaSUser user = NPFSDK.getCurrentBaaSUser();
        if (user == null) {
            Logger.log(TAG, "No BaaS user: event dropped");
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + user.getAccessToken());
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("action", action);
            // In org.json, putting a null label or value removes the key, so that field is left
            // out of the body rather than sent as null.
            event.put("label", label);
            event.put("value", value);
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, which cannot happen with
            // these literal keys and object values.
            throw new IllegalArgumentException(e);
        }
        // The path is the fixed base path plus the suffix, so /core/v1/analytics/events.
        HttpClient.request("POST", "https", ApiUrls.getHost(), ApiUrls.getBasePath() + "/analytics/events", headers, null,
                "application/json", event.toString().getBytes(), new HttpClient.HttpCallback() {
                    @Override
                    public void onResponse(int statusCode, Map<String, List<String>> headers, String body) {
                        // Status 0 means no HTTP answer at all. It and any non-2xx status are
                        // logged with the body, and the event is not retried.
                        if (statusCode < 200 || statusCode >= 300) {
                            Logger.log(TAG, "Event not sent: " + statusCode + " " + body);
                        }
                    }
                }, true);
    }
}
