/*
 * Runs an authorization code flow with an S256 challenge and keeps the resulting tokens and
 * profile in one lazily created shared instance. authorize merges the required scopes and starts
 * an activity with a query string, and handleRedirect checks the returned state and exchanges the
 * code. SessionTokenCallback then calls requestAccessToken, and AccountInfoCallback fills the
 * profile and calls completeAuthorization. A non-null callback marks a flow in progress: authorize
 * and executeTokenEndpoint refuse to start while it is set, and completeAuthorization delivers the
 * result, clears it, and drops state and codeVerifier.
 */
package com.jaldavan.npf.sdk.internal.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFError.ErrorType;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.app.NintendoAccountActivity;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.config.CredentialStore;
import com.jaldavan.npf.sdk.internal.util.Logger;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.user.NintendoAccount;
import com.jaldavan.npf.sdk.user.NintendoAccount.AuthorizationCallback;
import com.jaldavan.npf.sdk.user.NintendoAccount.Type;
import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nintendo アカウント
 */

public class NintendoAccountImpl extends NintendoAccount {

    private static String TAG = NintendoAccountImpl.class.getSimpleName();

    // Singleton
    private static NintendoAccountImpl instance;

    /**
     * Created on first call; every caller then shares the same tokens, profile fields and pending
     * callback.
     */
    public static NintendoAccountImpl getInstance() {
        if (instance == null) {
            instance = new NintendoAccountImpl();
        }
        return instance;
    }

    private Activity activity;
    private ArrayList<String> scopes;
    private Map<String, String> profile;
    /**
     * Random value sent with the authorization request and compared with the redirect's state;
     * null outside a flow.
     */
    private String state;
    /**
     * Random secret whose SHA-256 hash is sent with the authorization request and whose plain
     * value is sent in the code exchange.
     */
    private String codeVerifier;
    /**
     * Set by SessionTokenCallback after the exchange; written to storage only by storeSession.
     */
    String sessionToken;

    /**
     * callback
     */
    private AuthorizationCallback callback;

    /**
     * A second call while a flow is pending reports PROCESS_CANCEL only to the new callback and
     * leaves the running flow untouched.
     */
    public void authorize(Activity activity, List<String> userScopes, Map<String, String> profile, String idToken, AuthorizationCallback callback) {
        if (this.callback != null) {
            callback.onComplete(null, new BaaSAuthError(ErrorType.PROCESS_CANCEL, -1, "Nintendo authorization can't run multiply"));
            return;
        }
        this.activity = activity;
        this.profile = profile;
        this.callback = callback;
        // Caller scopes are copied in order, then each required scope is appended only if missing;
        // e.g. ["user"] becomes user, openid, user:anyUsers:public, mission and so on.
        scopes = new ArrayList<>();
        if (userScopes != null) {
            for (String userScope : userScopes) {
                scopes.add(userScope);
            }
        }

        if (!scopes.contains("openid")) {
            scopes.add("openid");
        }
        if (!scopes.contains("user")) {
            scopes.add("user");
        }
        if (!scopes.contains("user:anyUsers:public")) {
            scopes.add("user:anyUsers:public");
        }

        if (!scopes.contains("mission")) {
            scopes.add("mission");
        }
        if (!scopes.contains("missionStatus")) {
            scopes.add("missionStatus");
        }
        if (!scopes.contains("missionCompletion")) {
            scopes.add("missionCompletion");
        }
        if (!scopes.contains("members:authenticate")) {
            scopes.add("members:authenticate");
        }
        if (!scopes.contains("userGift:receive")) {
            scopes.add("userGift:receive");
        }
        if (!scopes.contains("pointWallet")) {
            scopes.add("pointWallet");
        }
        if (!scopes.contains("rewardStatus")) {
            scopes.add("rewardStatus");
        }
        if (!scopes.contains("rewardExchange:create")) {
            scopes.add("rewardExchange:create");
        }
        launchAuthorization(idToken);
    }

    /**
     * Holds 62 characters, a-z, 0-9 and A-Z in that order; offset carries over between the loops,
     * so the ranges start at 0, 26 and 36.
     */
    private static final char[] ALPHABET = new char[62];
    static {
        int offset = 0;
        for (char i = 'a'; i <= 'z'; i++, offset++) {
            ALPHABET[offset] = i;
        }
        for (char i = '0'; i <= '9'; i++, offset++) {
            ALPHABET[offset] = i;
        }
        for (char i = 'A'; i <= 'Z'; i++, offset++) {
            ALPHABET[offset] = i;
        }
    }

    // state と code verifier の生成に使う乱数
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Each character is drawn uniformly from ALPHABET by SecureRandom, so length 50 yields 50
     * characters from 62 symbols.
     */
    private static String randomString(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(ALPHABET[RANDOM.nextInt(ALPHABET.length)]);
        }
        return builder.toString();
    }

    private void launchAuthorization(String idToken)  {
        try {
            // A fresh state and verifier are made for each launch and stay in memory until
            // completeAuthorization clears them.
            state = randomString(50);
            codeVerifier = randomString(50);
            Intent intent = new Intent(activity, NintendoAccountActivity.class);
            intent.putExtra("requestCode", 342);
            intent.putExtra("queryParameter", buildAuthorizationUrl(scopes, profile, state, codeVerifier, idToken));
            activity.startActivity(intent);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | JSONException e) {
            e.printStackTrace();
            // Encoding, digest or JSON failures are rethrown unchecked to authorize's caller after
            // callback has already been set.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads parameters from the URI fragment, not the query; each pair is URL-decoded, a pair
     * without = gets an empty value, and a repeated key keeps its last value.
     */
    public void handleRedirect(Uri uri) {
        String sessionTokenCode = null;
        String returnedState = null;
        if (uri != null) {
            String fragment = uri.getFragment();
            if (fragment != null && !fragment.isEmpty()) {
                try {
                    String[] parameters = fragment.split("&");
                    for (String parameter : parameters) {
                        String[] components = parameter.split("=");
                        String key = URLDecoder.decode(components[0], "UTF-8");
                        String value = components.length > 1 ? URLDecoder.decode(components[1], "UTF-8") : "";
                        if (key.equals("state")) {
                            returnedState = value;
                        } else if (key.equals("session_token_code")) {
                            sessionTokenCode = value;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    throw new IllegalStateException(e);
                }
            }
        }
        Logger.debug(TAG, "state : " + returnedState);
        Logger.debug(TAG, "sessionTokenCode : " + (sessionTokenCode != null ? "<redacted>" : null));
        // A missing or empty code, or a state that differs from this flow's, counts as a cancel;
        // after completeAuthorization, state is null, so a later redirect also fails here.
        if (sessionTokenCode == null || sessionTokenCode.isEmpty() || returnedState == null || !returnedState.equals(state)) {
            // The cancel reaches the callback only after 1000 ms, through a Handler, rather than
            // right away.
            new Handler().postDelayed(new CancelRunnable(this), 1000);
            return;
        }

        String requestContent;
        try {
            // Form-encoded body with the client id, the code and the plain verifier, which the
            // server can hash and compare with the challenge sent earlier.
            requestContent = "client_id=" + URLEncoder.encode(ApiUrls.getClientId(), "UTF-8");
            requestContent += "&session_token_code=" + URLEncoder.encode(sessionTokenCode, "UTF-8") ;
            requestContent += "&session_token_code_verifier=" + URLEncoder.encode(codeVerifier, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        HttpClient.request(
                "POST", "https", ApiUrls.getAccountsHost(), "/connect/1.0.0/api/session_token", null,
                null, "application/x-www-form-urlencoded",
                requestContent.getBytes(),
                new SessionTokenCallback(this),
                false
        );
    }

    /**
     * ログイン情報の保存
     */
    public void storeSession() {
        // Writes whatever the session token and id token currently hold, so call it after
        // authorization has filled them.
        CredentialStore.getInstance().setSessionToken(sessionToken);
        CredentialStore.getInstance().setIdToken(idToken, userId);
    }

    /**
     * セッショントークンを使用する場合のトークンエンドポイントを実行する
     * @param sessionToken セッショントークン
     * @param callback 認可完了したときのコールバック
     */
    public void executeTokenEndpoint(String sessionToken, AuthorizationCallback callback) {
        // Same single-flow rule as authorize; passing true makes AccountInfoCallback save the new
        // id token and user id.
        if (this.callback != null) {
            callback.onComplete(null, new BaaSAuthError(ErrorType.PROCESS_CANCEL, -1, "Nintendo ExecuteTokenEndpoint can't run multiply"));
            return;
        }

        this.callback = callback;
        requestAccessToken(true, sessionToken);
    }

    /**
     * Posts the client id and session token as JSON; storeCredentials becomes
     * AccountInfoCallback's save flag.
     */
    void requestAccessToken(boolean storeCredentials, String sessionToken) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("client_id", ApiUrls.getClientId());
            requestJson.put("session_token", sessionToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        HttpClient.request(
                "POST", "https", ApiUrls.getGatewayHost(), "/1.0.0/gateway/sdk/token", null,
                null, "application/json", requestJson.toString().getBytes(),
                new AccountInfoCallback(this, storeCredentials),
                false
        );
    }

    /**
     * 認証終了処理
     */
    public void completeAuthorization(NintendoAccount account, NPFError error) {
        // The result is delivered at most once per flow: callback is cleared after use, so later
        // calls only reset state and codeVerifier.
        if (callback != null) {
            callback.onComplete(account, error);
            callback = null;
        }
        codeVerifier = null;
        state = null;
    }

    /**
     * Builds the query in a fixed order: state, redirect_uri of the form npf<clientId>://auth,
     * client_id, lang, space-joined scope, optional profile_source, response_type, challenge and
     * method, then an optional login prompt.
     */
    private static String buildAuthorizationUrl(List<String> scopes, Map<String, String> profile, String state, String codeVerifier, String idToken)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, JSONException {
        String authUrl = "state=" + URLEncoder.encode(state, "UTF-8");
        authUrl += "&redirect_uri=" + URLEncoder.encode("npf" + ApiUrls.getClientId() + "://auth", "UTF-8");
        authUrl += "&client_id=" + URLEncoder.encode(ApiUrls.getClientId(), "UTF-8");
        authUrl += "&lang=" + NPFSDK.getLanguage();
        String scopeString = "";
        for (int i = 0; i < scopes.size(); i++) {
            if (i > 0) {
                scopeString += " ";
            }
            scopeString += scopes.get(i);
        }
        authUrl += "&scope=" + URLEncoder.encode(scopeString, "UTF-8");

        // profile_source is added only for a non-empty map, serialized as a JSON object of its
        // entries.
        if (profile != null && profile.keySet().size() > 0) {
            JSONObject profileObject = new JSONObject();
            for (String key : profile.keySet()) {
                profileObject.put(key, profile.get(key));
            }
            authUrl += "&profile_source=" + URLEncoder.encode(profileObject.toString(), "UTF-8");
        }

        authUrl += "&response_type=" + URLEncoder.encode("session_token_code", "UTF-8");
        authUrl += "&session_token_code_challenge=" + URLEncoder.encode(createChallenge(codeVerifier), "UTF-8");
        authUrl += "&session_token_code_challenge_method=S256";
        // A non-empty idToken adds a login prompt and passes that token as a hint.
        if (idToken != null && !idToken.isEmpty()) {
            authUrl += "&prompt=login";
            authUrl += "&id_token_hint=" + idToken;
        }
        return authUrl;
    }

    /**
     * S256 challenge: SHA-256 over the verifier's bytes, then URL-safe Base64 without padding or
     * line breaks, so the 32-byte digest gives 43 characters.
     */
    private static String createChallenge(String codeVerifier) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = codeVerifier.getBytes();
        byte[] digestBytes = digest.digest(bytes);
        return Base64.encodeToString(digestBytes, Base64.NO_CLOSE | Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Non-null from authorize or executeTokenEndpoint until completeAuthorization runs.
     */
    public AuthorizationCallback getCallback() {
        return callback;
    }

    /**
     * 保護者へのメール送信(仮想通貨アイテム向け)
     */
    public void sendPurchaseEmailToParent(VirtualCurrencyBundle item) {
        // Sends only for a child account that holds an access token; in any other case the call
        // does nothing.
        if (accountType == Type.CHILD && accessToken != null) {
            Logger.info(TAG, "Send purchase email to parent!");
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + accessToken);

            JSONObject requestJson = new JSONObject();
            try {
                // アプリ名
                String appName = "";
                Application application = SdkContext.getInstance().getApplication();
                // The app name is looked up by resource name at run time; if there is no app_name
                // string, resId is 0 and an empty name is sent.
                int resId = application.getResources().getIdentifier("app_name", "string", application.getPackageName());
                if (resId != 0) {
                    appName = application.getResources().getString(resId);
                }

                requestJson.put("userId", userId);
                requestJson.put("appName", appName);
                requestJson.put("market", "GOOGLE");

                // 課金アイテム情報
                requestJson.put("title", item.getTitle());
                requestJson.put("displayPrice", item.getDisplayPrice());

            } catch (JSONException e) {
                Logger.info(TAG, "Failed making request JSON object", e);
                throw new IllegalArgumentException(e);
            }
            // EmptyCallback ignores the response, so the caller learns nothing of success or
            // failure.
            HttpClient.request(
                    "POST", "https", ApiUrls.getAccountsHost(),
                    "/api/1.0.0/email/send_purchased_to_parent", headers, null,
                    "application/json", requestJson.toString().getBytes(),
                    new EmptyCallback(this),
                    false
            );
        }
    }

    /**
     * アカウント情報をクリア
     */
    public void clear() {
        // Resets every profile field and every in-memory token, then clears the stored id token,
        // user id and session token.
        userId = null;
        accountType = null;
        nickname = null;
        gender = null;
        emailVerified = false;
        language = null;
        country = null;
        region = null;
        timezone = null;
        email = null;
        emailOptedIn = null;
        birthdayYear = null;
        birthdayMonth = null;
        birthdayDay = null;
        nintendoNetworkId = null;
        mii = null;
        idToken = null;
        accessToken = null;
        sessionToken = null;
        CredentialStore.getInstance().setIdToken(null, null);
        CredentialStore.getInstance().setSessionToken(null);
    }
}
