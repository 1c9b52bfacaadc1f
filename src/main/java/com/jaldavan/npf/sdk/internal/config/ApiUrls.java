package com.jaldavan.npf.sdk.internal.config;

import android.content.Context;
import android.os.Build;

import com.jaldavan.npf.sdk.internal.http.HttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts, paths and the client id, read from the npf.json asset. A system property
 * "npf.&lt;key&gt;" takes the place of the asset's value for that key.
 */
public class ApiUrls {
    private static final String API_BASE_PATH = "/core/v1";

    private static JSONObject config = new JSONObject();

    // Kept for the whole process; sent when the server gives no session id.
    private static final String sessionId = UUID.randomUUID().toString();

    public static void load(Context context) {
        try (InputStream input = context.getAssets().open("npf.json")) {
            config = new JSONObject(HttpClient.read(input));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("npf.json", e);
        }
    }

    private static String get(String key) {
        String value = System.getProperty("npf." + key);
        return value != null ? value : config.optString(key, null);
    }

    /**
     * The BaaS API host.
     */
    public static String getHost() {
        return getBaaSHost();
    }

    public static String getBaaSHost() {
        return get("baasHost");
    }

    public static String getBasePath() {
        return getApiBasePath();
    }

    public static String getApiBasePath() {
        return API_BASE_PATH;
    }

    /**
     * The members API host (/1.0.0/users/...).
     */
    public static String getApiHost() {
        return get("apiHost");
    }

    public static String getAccountsHost() {
        return get("accountsHost");
    }

    public static String getGatewayHost() {
        return get("gatewayHost");
    }

    public static String getWebHost() {
        return get("webHost");
    }

    public static String getClientId() {
        return get("clientId");
    }

    public static String getAuthKeyPrefix() {
        return get("authKeyPrefix");
    }

    public static String getAuthKeySuffix() {
        return get("authKeySuffix");
    }

    public static boolean isSandbox() {
        return Boolean.parseBoolean(get("sandbox"));
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * The device and locale fields every BaaS sign-in sends.
     */
    public static JSONObject createBaseParameters() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("osType", "Android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("deviceName", Build.MODEL);
        params.put("locale", Locale.getDefault().toString());
        params.put("timeZone", TimeZone.getDefault().getID());
        params.put("timeZoneOffset", TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        return params;
    }
}
