/*
 * Holds the signed-in BaaS user's identity and tokens, which the SDK fills, and offers three
 * operations around Nintendo Account linking. retrieveNintendoAccount exchanges the stored session
 * token for an account through NintendoAccountImpl. linkNintendoAccount posts an id token to the
 * user's link endpoint with the access token and hands the returned user object to
 * BaaSAuthClient.applyUserJson. switchByNintendoAccount chains a browser sign-in with a BaaS
 * sign-in using that account's id token. The HTTP path delivers its result on the main thread.
 */
package com.jaldavan.npf.sdk.user;

import android.app.Activity;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFError.ErrorType;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.config.CredentialStore;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthClient;
import com.jaldavan.npf.sdk.internal.impl.AuthCallback;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;
import com.jaldavan.npf.sdk.internal.impl.NintendoAccountImpl;
import com.jaldavan.npf.sdk.internal.impl.SdkCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user signed in to the BaaS server. The SDK fills it at each sign-in.
 */
public class BaaSUser {

    /**
     * Receives the result of a BaaS sign-in.
     */
    public interface AuthorizationCallback {
        void onComplete(BaaSUser baaSUser, NintendoAccount nintendoAccount, NPFError error);
    }

    public interface RetrieveNintendoAccountCallback {
        void onComplete(NintendoAccount nintendoAccount, NPFError error);
    }

    public interface LinkNintendoAccountCallback {
        void onComplete(NPFError error);
    }

    /**
     * before and after are the BaaS user ids before and after the switch.
     */
    public interface SwitchByNintendoAccountCallback {
        void onComplete(String before, String after, NintendoAccount nintendoAccount, NPFError error);
    }

    /**
     * Null until the first sign-in; NPFSDK.getCurrentBaaSUser treats a null id as no user.
     */
    protected String userId;
    /**
     * Sent as the Bearer token by linkNintendoAccount and Analytics.reportEvent.
     */
    protected String accessToken;
    protected String idToken;
    protected String deviceAccountId;
    protected String devicePassword;
    protected String nickname;
    protected String country;
    protected Gender gender;
    protected Integer birthdayYear;
    protected Integer birthdayMonth;
    protected Integer birthdayDay;
    protected boolean personalAnalytics;
    protected boolean personalNotification;
    /**
     * retrieveNintendoAccount refuses while this is null.
     */
    protected String nintendoAccountId;
    protected long createdAt;

    protected BaaSUser() {
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDeviceAccount() {
        return deviceAccountId;
    }

    /**
     * Set only in the sandbox.
     */
    public String getDevicePassword() {
        return devicePassword;
    }

    public String getNintendoAccountId() {
        return nintendoAccountId;
    }

    public boolean isPersonalAnalytics() {
        return personalAnalytics;
    }

    public boolean isPersonalNotification() {
        return personalNotification;
    }

    /**
     * Fetches the linked Nintendo Account with the stored session token. A user with no linked
     * account, or no stored login, gets NPF_ERROR 403 (not logged in).
     */
    public void retrieveNintendoAccount(final RetrieveNintendoAccountCallback callback) {
        // Both a linked account id and a stored session token are needed. If either is missing,
        // the answer comes synchronously on the calling thread.
        String sessionToken = CredentialStore.getInstance().getSessionToken();
        if (nintendoAccountId == null || sessionToken == null) {
            // The 403 here is set by the SDK to mean not logged in; no server answered.
            callback.onComplete(null, new BaaSAuthError(ErrorType.NPF_ERROR, 403, "Nintendo Account is not logged in"));
            return;
        }
        // The wrapper only forwards, so the account and error reach the caller as
        // NintendoAccountImpl gives them.
        NintendoAccountImpl.getInstance().executeTokenEndpoint(sessionToken, new NintendoAccount.AuthorizationCallback() {
            @Override
            public void onComplete(NintendoAccount nintendoAccount, NPFError error) {
                callback.onComplete(nintendoAccount, error);
            }
        });
    }

    /**
     * Links the Nintendo Account of idToken to this user. The server answers 409 when either is
     * already linked.
     */
    public void linkNintendoAccount(String idToken, final LinkNintendoAccountCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);
        JSONObject params = new JSONObject();
        try {
            params.put("idp", "nintendoAccount");
            params.put("idToken", idToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        HttpClient.request("POST", "https", ApiUrls.getBaaSHost(), ApiUrls.getApiBasePath() + "/users/" + userId + "/link",
                headers, null, "application/json", params.toString().getBytes(), new HttpClient.HttpCallback() {
                    @Override
                    public void onResponse(int status, Map<String, List<String>> headers, String body) {
                        // A 2xx body must hold a user object. It updates the SDK's user before the
                        // callback reports success with a null error.
                        if (status >= 200 && status < 300) {
                            try {
                                BaaSAuthClient.applyUserJson(new JSONObject(body).getJSONObject("user"));
                            } catch (JSONException e) {
                                // A 2xx whose body is not JSON or lacks user is reported as
                                // NPF_ERROR 500 with the parse message, and success is not
                                // reported.
                                callback.onComplete(new BaaSAuthError(ErrorType.NPF_ERROR, 500, e.getLocalizedMessage()));
                                return;
                            }
                            callback.onComplete(null);
                        } else {
                            // Status 0 maps to NETWORK_ERROR, with the exception text as the
                            // message. Any other status, for example 409, is NPF_ERROR with that
                            // status as the code and the body as the message.
                            callback.onComplete(new BaaSAuthError(status == 0 ? ErrorType.NETWORK_ERROR : ErrorType.NPF_ERROR, status, body));
                        }
                    }
                }, true);
    }

    /**
     * Signs in to the Nintendo Account, then to the BaaS user linked to it. With no user linked
     * to the account the server answers errorCode -1, which comes back as PROCESS_CANCEL together
     * with the signed-in account.
     */
    public void switchByNintendoAccount(Activity activity, List<String> scopes, Map<String, String> profile, final SwitchByNintendoAccountCallback callback) {
        // Captured before the sign-in, so the callback reports the id the switch started from even
        // after the current user has changed.
        final String before = userId;
        SdkCore.getInstance().authorizeNintendoAccount(activity, scopes, profile, new NintendoAccount.AuthorizationCallback() {
            @Override
            public void onComplete(final NintendoAccount nintendoAccount, NPFError error) {
                // A failed or cancelled browser sign-in ends here, with no new id and no account.
                if (error != null) {
                    callback.onComplete(before, null, null, error);
                    return;
                }
                BaaSAuthClient.executeBaaSAuth(nintendoAccount.getIdToken(), new AuthCallback() {
                    @Override
                    public void onAuthResult(BaaSUser user, String sessionId, NintendoAccount account, NPFError error) {
                        if (error != null) {
                            // The signed-in account is passed along with the BaaS error, so the
                            // caller still has it when no user was found.
                            callback.onComplete(before, null, nintendoAccount, error);
                        } else {
                            // Only a successful switch reaches the event handler, and only while
                            // automatic updates are on. after is the new user's id.
                            SdkCore.getInstance().reportBaaSAuthUpdate(user, nintendoAccount);
                            callback.onComplete(before, user.getUserId(), nintendoAccount, null);
                        }
                    }
                });
            }
        });
    }
}
