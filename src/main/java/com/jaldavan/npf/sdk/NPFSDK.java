package com.jaldavan.npf.sdk;

import android.app.Activity;
import android.app.Application;

import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.config.CredentialStore;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.impl.AuthCallback;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthClient;
import com.jaldavan.npf.sdk.internal.impl.CurrentUser;
import com.jaldavan.npf.sdk.internal.impl.NintendoAccountImpl;
import com.jaldavan.npf.sdk.internal.impl.SdkContext;
import com.jaldavan.npf.sdk.internal.impl.SdkCore;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's entry point.
 */
public final class NPFSDK {

    /**
     * Receives the SDK's sign-in events on the main thread.
     */
    public interface EventHandler {
        void onBaaSAuthStart();

        void onBaaSAuthUpdate(BaaSUser baaSUser, NintendoAccount nintendoAccount);

        void onBaaSAuthError(NPFError error);

        void onNintendoAccountAuthError(NPFError error);
    }

    private static String language = Locale.getDefault().getLanguage();

    private NPFSDK() {
    }

    /**
     * Starts the SDK: reads the npf.json asset and keeps the event handler.
     */
    public static void init(Application application, EventHandler eventHandler) {
        SdkContext.getInstance().setApplication(application);
        SdkCore.getInstance().setEventHandler(eventHandler);
        ApiUrls.load(application);
    }

    /**
     * @return the signed-in user, or null before the first sign-in
     */
    public static BaaSUser getCurrentBaaSUser() {
        CurrentUser user = CurrentUser.getInstance();
        return user.getUserId() != null ? user : null;
    }

    /**
     * Signs in with the stored device account, or creates one when none is stored.
     */
    public static void retryBaaSAuth(final BaaSUser.AuthorizationCallback callback) {
        BaaSAuthClient.executeBaaSAuth(null, callback == null ? null : new AuthCallback() {
            @Override
            public void onAuthResult(BaaSUser user, String sessionId, NintendoAccount account, NPFError error) {
                callback.onComplete(user, account, error);
            }
        });
    }

    /**
     * Stores the given device account and signs in with it as a new user.
     */
    public static void retryBaaSAuth(String deviceAccount, String devicePassword, BaaSUser.AuthorizationCallback callback) {
        CredentialStore.getInstance().saveDeviceAccount(deviceAccount, devicePassword);
        CurrentUser.getInstance().reset();
        retryBaaSAuth(callback);
    }

    /**
     * Forgets the device account and the user; the next sign-in creates a new one.
     */
    public static void resetDeviceAccount() {
        CredentialStore.getInstance().saveDeviceAccount(null, null);
        CurrentUser.getInstance().reset();
    }

    public static void resetNintendoAccountLogin() {
        NintendoAccountImpl.getInstance().clear();
    }

    /**
     * @param readTimeout in seconds
     */
    public static void setReadTimeout(int readTimeout) {
        HttpClient.setReadTimeout(readTimeout);
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        NPFSDK.language = language;
    }

    public static void disableAutoBaaSAuthUpdate(boolean disable) {
        SdkCore.getInstance().setAutoBaaSAuthUpdate(!disable);
    }

    /**
     * Signs in to a Nintendo Account in the browser; the account is kept for
     * {@link BaaSUser#retrieveNintendoAccount} once it is linked.
     */
    public static void authorizeByNintendoAccount(Activity activity, List<String> scopes, Map<String, String> profile, NintendoAccount.AuthorizationCallback callback) {
        SdkCore.getInstance().authorizeNintendoAccount(activity, scopes, profile, callback);
    }

    public static boolean isSandbox() {
        return ApiUrls.isSandbox();
    }
}
