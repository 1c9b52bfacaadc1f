/*
 * Reads and writes SDK credentials in a private SharedPreferences file named npf_credentials. The
 * file is fetched on each call from the application held by SdkContext, so NPFSDK.init must run
 * first. Writes use apply, which commits asynchronously.
 */
package com.jaldavan.npf.sdk.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldavan.npf.sdk.internal.impl.SdkContext;

/**
 * The device account and the Nintendo Account login, kept in the app's preferences.
 */
public class CredentialStore {
    private static final CredentialStore instance = new CredentialStore();

    public static CredentialStore getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return SdkContext.getInstance().getApplication().getSharedPreferences("npf_credentials", Context.MODE_PRIVATE);
    }

    public String getDeviceAccountId() {
        return preferences().getString("deviceAccountId", null);
    }

    public String getDevicePassword() {
        return preferences().getString("devicePassword", null);
    }

    /**
     * putString with null acts as remove, so saving null for both is how the SDK forgets the
     * device account.
     */
    public void saveDeviceAccount(String id, String password) {
        preferences().edit().putString("deviceAccountId", id).putString("devicePassword", password).apply();
    }

    public void setIdToken(String idToken, String userId) {
        preferences().edit().putString("naIdToken", idToken).putString("naUserId", userId).apply();
    }

    public String getSessionToken() {
        return preferences().getString("naSessionToken", null);
    }

    /**
     * BaaSUser.retrieveNintendoAccount reads this token back; while it is null, that method
     * reports not logged in.
     */
    public void setSessionToken(String sessionToken) {
        preferences().edit().putString("naSessionToken", sessionToken).apply();
    }
}
