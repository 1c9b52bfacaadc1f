/*
 * Logs a device in to the BaaS gateway, or federates it with an account ID token, and loads the
 * returned user into the shared CurrentUser singleton. executeBaaSAuth builds a JSON body with an
 * assertion and any stored device credentials, POSTs it to the login or federation path, and
 * parses the reply in an HTTP callback. On success it saves any newly created device account,
 * stores the tokens, and calls applyUserJson to overwrite the profile fields. The SDK event
 * handler is notified only on the plain login path, which may also fetch the linked
 * NintendoAccount before calling the AuthCallback. Failures reach the same callback as a
 * BaaSAuthError.
 */
package com.jaldavan.npf.sdk.internal.impl;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFError.ErrorType;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.config.CredentialStore;
import com.jaldavan.npf.sdk.internal.http.HttpClient.HttpCallback;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.util.AssertionGenerator;
import com.jaldavan.npf.sdk.internal.util.KeyDerivation;
import com.jaldavan.npf.sdk.internal.util.Logger;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.Gender;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaaSAuthClient {
    private static String TAG = BaaSAuthClient.class.getSimpleName();

    /**
     * A null idToken means a device login, and a non-null one means federation with that token.
     * The callback may be null except for federation, whose success branch calls it directly.
     */
    public static void executeBaaSAuth(final String idToken, final AuthCallback callback) {

        Logger.info(TAG, "Start executeBaaSAuth");

        // Only device logins tell the event handler that they started, and federation calls never
        // notify it at any later step either.
        if (idToken == null) {
            SdkCore.getInstance().getEventHandler().onBaaSAuthStart();
        }

        String path = null;
        JSONObject params = null;
        try {
            params = ApiUrls.createBaseParameters();

            // The same prefix:suffix string feeds both the key derivation and the assertion, so
            // changing either part changes both values.
            String data = ApiUrls.getAuthKeyPrefix() + ":" + ApiUrls.getAuthKeySuffix();
            String keySecret = KeyDerivation.deriveKey(data.getBytes(), 600, 8, "HmacSHA1");

            String assertion = AssertionGenerator.generate(keySecret, data);
            params.put("assertion", assertion);
            // Device credentials are sent only when both the stored ID and the stored password are
            // non-empty. Without them the request has no deviceAccount, and a reply carrying
            // createdDeviceAccount is saved further down.
            if (CredentialStore.getInstance().getDeviceAccountId() != null
                    && !CredentialStore.getInstance().getDeviceAccountId().isEmpty()
                    && CredentialStore.getInstance().getDevicePassword() != null
                    && !CredentialStore.getInstance().getDevicePassword().isEmpty()) {
                JSONObject deviceAccount = new JSONObject();
                deviceAccount.put("id", CredentialStore.getInstance().getDeviceAccountId());
                deviceAccount.put("password", CredentialStore.getInstance().getDevicePassword());
                params.put("deviceAccount", deviceAccount);
            }
            JSONObject idpAccount = new JSONObject();
            if (idToken != null) {
                path = ApiUrls.getApiBasePath() + "/gateway/sdk/federation";

                idpAccount.put("idp", "nintendoAccount");
                idpAccount.put("idToken", idToken);
                params.put("idpAccount", idpAccount);

                // This is the ID held in CurrentUser, which can be null before any login.
                // JSONObject.put with a null value removes the key instead of storing null.
                params.put("previousUserId", CurrentUser.getInstance().getUserId());
            } else {
                path = ApiUrls.getApiBasePath() + "/gateway/sdk/login";
            }

        } catch (JSONException e) {
            // JSON building failures are surfaced as an unchecked exception before any request is
            // sent.
            throw new IllegalStateException(e);
        }

        // params is non-null here because any failure above has already thrown. getBytes() encodes
        // the body with the platform default charset.
        HttpClient.request("POST", "https", ApiUrls.getBaaSHost(), path, null, null, "application/json", params.toString().getBytes(), new HttpCallback() {

            @Override
            public void onResponse(int status, Map<String, List<String>> headers, String body) {
                try {
                    // Any 2xx reply is parsed as JSON, but it can still carry an error object, so
                    // that is checked first.
                    if (status >= 200 && status < 300) {
                        JSONObject resJson = new JSONObject(body);
                        if (resJson.has("error") && !resJson.isNull("error")) {
                            JSONObject errorJson = resJson.getJSONObject("error");
                            ErrorType errorType = ErrorType.NPF_ERROR;
                            // errorMessage is itself a JSON object and is kept as its serialized
                            // text.
                            String errorMessage = errorJson.getJSONObject("errorMessage").toString();
                            int errorCode = errorJson.getInt("errorCode");
                            // Error code -1 maps to PROCESS_CANCEL and -3 maps to
                            // SERVICE_TERMINATED. Any other code, for example -2, stays NPF_ERROR.
                            if (errorCode == -1) {
                                errorType = ErrorType.PROCESS_CANCEL;
                            } else if (errorCode == -3) {
                                errorType = ErrorType.SERVICE_TERMINATED;
                            }

                            BaaSAuthError error = new BaaSAuthError(errorType, errorCode, errorMessage);
                            if (idToken == null) {
                                SdkCore.getInstance().getEventHandler().onBaaSAuthError(error);
                            }
                            if (callback != null) {
                                callback.onAuthResult(null, null, null, error);
                            }
                            return;
                        } else {
                            JSONObject userJson = resJson.getJSONObject("user");
                            String userId = userJson.getString("id");

                            // When a user is already loaded and the reply names a different user
                            // ID, a device login reply is dropped as stale. It is reported as a
                            // cancel with code -1 and leaves CurrentUser unchanged. For
                            // federation, a different ID is accepted and overwrites the current
                            // user.
                            if (CurrentUser.getInstance().getUserId() != null && !CurrentUser.getInstance().getUserId().isEmpty()) {
                                if (!userId.equals(CurrentUser.getInstance().getUserId())) {
                                    if (idToken == null)
                                    // Cancel User Update.
                                    {
                                        BaaSAuthError error = new BaaSAuthError(ErrorType.PROCESS_CANCEL, -1, "Cancel user update for old response data");
                                        SdkCore.getInstance().getEventHandler().onBaaSAuthError(error);
                                        if (callback != null) {
                                            callback.onAuthResult(null, null, null, error);
                                        }
                                        return;
                                    }
                                }
                            }

                            // A missing or null sessionId falls back to the one from ApiUrls.
                            String sessionId = null;
                            if (resJson.has("sessionId") && !resJson.isNull("sessionId")) {
                                sessionId = resJson.getString("sessionId");
                            } else {
                                sessionId = ApiUrls.getSessionId();
                            }


                            // A newly created device account is saved before the tokens are
                            // stored, so the next step copies the new ID into CurrentUser.
                            if (resJson.has("createdDeviceAccount") && !resJson.isNull("createdDeviceAccount")) {
                                JSONObject deviceAccount = resJson.getJSONObject("createdDeviceAccount");
                                CredentialStore.getInstance().saveDeviceAccount(deviceAccount.getString("id"), deviceAccount.getString("password"));
                            }

                            // Both tokens are required. If either is absent, getString throws and
                            // the callback rethrows it unchecked, after any created device account
                            // has already been saved.
                            String accessToken = resJson.getString("accessToken");
                            String responseIdToken = resJson.getString("idToken");

                            CurrentUser user = CurrentUser.getInstance();
                            user.setDeviceAccountId(CredentialStore.getInstance().getDeviceAccountId());
                            user.setAccessToken(accessToken);
                            user.setIdToken(responseIdToken);

                            // This rewrites all profile fields, including the NintendoAccount ID
                            // that decides which branch runs below.
                            applyUserJson(resJson.getJSONObject("user"));

                            // Federation reports at once with no account object. A linked device
                            // login fetches the NintendoAccount first and reports both the update
                            // and the callback asynchronously. An unlinked user gets the update
                            // immediately with a null account.
                            if (idToken != null) {
                                callback.onAuthResult(user, sessionId, null, null);
                            } else if (user.getNintendoAccountId() != null) {
                                // These are copied into finals so the anonymous callback can use
                                // them.
                                final CurrentUser finalUser = user;
                                final String finalSessionId = sessionId;
                                user.retrieveNintendoAccount(new BaaSUser.RetrieveNintendoAccountCallback() {
                                    @Override
                                    public void onComplete(NintendoAccount nintendoAccount, NPFError error) {
                                        // The callback still gets the user and the session when
                                        // the fetch fails, passed together with the error.
                                        if (error != null) { // retrieving NintendoAccount failed
                                            SdkCore.getInstance().getEventHandler().onBaaSAuthError(error);
                                        } else { // succeeded in retrieving NintendoAccount
                                            SdkCore.getInstance().getEventHandler().onBaaSAuthUpdate(CurrentUser.getInstance(), nintendoAccount);
                                        }
                                        if (callback != null) {
                                            callback.onAuthResult(finalUser, finalSessionId, nintendoAccount, error);
                                        }
                                    }
                                });
                            } else {
                                SdkCore.getInstance().getEventHandler().onBaaSAuthUpdate(user, null);
                                if (callback != null) {
                                    callback.onAuthResult(user, sessionId, null, null);
                                }
                            }
                            return;
                        }
                    } else {
                        // A non-2xx status becomes an error that carries the status as its code
                        // and the raw body as its message. For example, status 0 gives
                        // NETWORK_ERROR, while 503 gives NPF_ERROR.
                        ErrorType errorType = ErrorType.NPF_ERROR;
                        if (status == 0)
                            errorType = ErrorType.NETWORK_ERROR;
                        BaaSAuthError error = new BaaSAuthError(errorType, status, body);

                        if (idToken == null) {
                            SdkCore.getInstance().getEventHandler().onBaaSAuthError(error);
                        }
                        if (callback != null) {
                            callback.onAuthResult(null, null, null, error);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed or incomplete reply JSON is rethrown unchecked from the callback,
                    // so neither the event handler nor the AuthCallback is told about it.
                    throw new IllegalStateException(e);
                }
            }
        }, false);
    }

    /**
     * Copies a user JSON object into CurrentUser. The fields id, both permissions flags, createdAt
     * and links are required. Each optional field is cleared first, so a missing or null value
     * leaves it null instead of keeping an older value. A failure part way through leaves the
     * fields already set overwritten.
     */
    public static void applyUserJson(JSONObject userJson) {
        try {
            CurrentUser.getInstance().setUserId(userJson.getString("id"));

            // Permissions
            CurrentUser.getInstance().setPersonalAnalytics(
                    userJson.getJSONObject("permissions").getBoolean("personalAnalytics"));
            CurrentUser.getInstance().setPersonalNotification(
                    userJson.getJSONObject("permissions").getBoolean("personalNotification"));

            // CreatedAt
            CurrentUser.getInstance().setCreatedAt(
                    userJson.getLong("createdAt"));

            // Nickname
            CurrentUser.getInstance().setNickname(null);
            // An empty string is treated like an absent value, here and for country, and leaves
            // the field null.
            if (userJson.has("nickname") && !userJson.isNull("nickname")) {
                String userNickName = userJson.getString("nickname");
                if (userNickName.length() > 0) {
                    CurrentUser.getInstance().setNickname(userNickName);
                }
            }

            // Country
            CurrentUser.getInstance().setCountry(null);
            if (userJson.has("country") && !userJson.isNull("country")) {
                String userCountry = userJson.getString("country");
                if (userCountry.length() > 0) {
                    CurrentUser.getInstance().setCountry(userCountry);
                }
            }

            // Gender
            CurrentUser.getInstance().setGender(null);
            if (userJson.has("gender") && !userJson.isNull("gender")) {
                String strGender = userJson.getString("gender");
                // Only the exact strings "male" and "female" map to a Gender, and any other value
                // leaves gender null.
                if (strGender.equals("male")) {
                    CurrentUser.getInstance().setGender(Gender.MALE);
                } else if (strGender.equals("female")) {
                    CurrentUser.getInstance().setGender(Gender.FEMALE);
                }
            }

            // Birthday
            CurrentUser.getInstance().setBirthdayYear(null);
            CurrentUser.getInstance().setBirthdayMonth(null);
            CurrentUser.getInstance().setBirthdayDay(null);
            // The birthday is split on '-' into year, month and day, and only positive parts are
            // kept. For example, "1990-04-00" gives year 1990 and month 4, and leaves day null.
            // Fewer than three parts, or a non-numeric part, throws.
            if (userJson.has("birthday") && !userJson.isNull("birthday")) {
                String strBirthday = userJson.getString("birthday");
                final String[] birthDayList = strBirthday.split("-");
                int birthYear = Integer.parseInt(birthDayList[0]);
                if (birthYear > 0) {
                    CurrentUser.getInstance().setBirthdayYear(birthYear);
                }
                int birthMonth = Integer.parseInt(birthDayList[1]);
                if (birthMonth > 0) {
                    CurrentUser.getInstance().setBirthdayMonth(birthMonth);
                }
                int birthDay = Integer.parseInt(birthDayList[2]);
                if (birthDay > 0) {
                    CurrentUser.getInstance().setBirthdayDay(birthDay);
                }
            }

            // DevicePassword
            if (NPFSDK.isSandbox()) {
                CurrentUser.getInstance().setDevicePassword(CredentialStore.getInstance().getDevicePassword());
            }

            JSONObject linksJson = userJson.getJSONObject("links");
            // The account ID is cleared first, so a user without a nintendoAccount link ends with
            // a null ID, which selects the unlinked branch in executeBaaSAuth.
            CurrentUser.getInstance().setNintendoAccountId(null);
            if (linksJson.has("nintendoAccount")) {
                JSONObject nintendoJson = linksJson.getJSONObject("nintendoAccount");
                CurrentUser.getInstance().setNintendoAccountId(nintendoJson.getString("id"));
            }

        } catch (Throwable e) {
            // Any throwable, including a checked JSONException, propagates unchanged and
            // undeclared. The returned value is never reached because sneakyThrow always throws.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown as it is.
        throw (T) thrown;
    }
}
