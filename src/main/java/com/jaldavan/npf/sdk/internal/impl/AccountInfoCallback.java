/*
 * Parses a 2xx token-endpoint response into the owning account object, or turns it into an error,
 * and ends the pending authorization by calling owner.completeAuthorization. A non-null
 * termsAgreement is checked first, then a non-null error object, and only then the tokens and user
 * profile. On success the owner object itself is passed back as the account, after the id token
 * and user id are optionally saved. Non-2xx statuses become errors that carry the status and the
 * raw response text, and status 0 is reported as a network error.
 */
package com.jaldavan.npf.sdk.internal.impl;

import android.util.Base64;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFError.ErrorType;
import com.jaldavan.npf.sdk.internal.config.CredentialStore;
import com.jaldavan.npf.sdk.internal.http.HttpClient.HttpCallback;
import com.jaldavan.npf.sdk.user.Gender;
import com.jaldavan.npf.sdk.user.NintendoAccount.Type;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * トークン・アカウント取得コールバック
 */

class AccountInfoCallback implements HttpCallback {

    /**
     * Account object that receives every parsed field and whose completeAuthorization delivers the
     * outcome.
     */
    final NintendoAccountImpl owner;
    /**
     * When true, a successful parse writes the id token and user id to CredentialStore.
     * executeTokenEndpoint leads here with true, and the session-token exchange leads here with
     * false.
     */
    final boolean save;

    AccountInfoCallback(NintendoAccountImpl owner, boolean save) {
        this.owner = owner;
        this.save = save;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headers, String responseText) {
        // Only 2xx bodies are parsed; every other status, including 0, goes to the failure branch
        // at the end.
        if (statusCode >= 200 && statusCode < 300) {
            // 成功
            try {
                JSONObject responseJson = new JSONObject(responseText);
                // termsAgreement wins over both error and token fields, so in that case no profile
                // field on owner is touched.
                if (responseJson.has("termsAgreement") && !responseJson.isNull("termsAgreement")) {
                    // termsAgreement が含まれる場合、EULA 更新のため再度 NA アカウント機能の authorization をする必要がある
                    NPFError error = new BaaSAuthError(ErrorType.NA_EULA_UPDATE, -1, "Needs to re-authorize to update EULA");
                    owner.completeAuthorization(null, error);
                } else if (responseJson.has("error") && !responseJson.isNull("error")) {
                    String message;
                    JSONObject error = responseJson.getJSONObject("error");
                    int errorCode = error.getInt("errorCode");
                    JSONObject errorJson = error.getJSONObject("errorMessage");
                    // Defaults to an invalid-token error; only the four listed user_status values
                    // switch it to an invalid-user error, so any other status string keeps
                    // INVALID_NA_TOKEN.
                    ErrorType errorType = ErrorType.INVALID_NA_TOKEN;
                    if (errorJson.has("user_status")) {
                        String userStatus = errorJson.getString("user_status");
                        if (userStatus.equals("banned") || userStatus.equals("deleted") || userStatus.equals("suspended") || userStatus.equals("withdrawn")) {
                            errorType = ErrorType.INVALID_NA_USER;
                        }
                    }
                    // The whole errorMessage object is serialized as the message, including
                    // user_status when present.
                    message = errorJson.toString();
                    NPFError npError = new BaaSAuthError(errorType, errorCode, message);
                    owner.completeAuthorization(null, npError);
                } else {
                    // アクセストークン取得
                    owner.accessToken = responseJson.getString("accessToken");
                    // Both tokens are required; if idToken is missing, accessToken has already
                    // been overwritten and the catch below reports NPF_ERROR 500.
                    owner.idToken = responseJson.getString("idToken");
                    // ユーザ情報
                    JSONObject userJson = responseJson.getJSONObject("user");
                    // ID
                    owner.userId = userJson.getString("id");
                    // AccountTypeをnullに設定しておき、後にisChildを元に判定する
                    owner.accountType = null;
                    // アカウント種別
                    if (userJson.has("isChild") && !userJson.isNull("isChild")) {
                        if (userJson.getBoolean("isChild")) {
                            owner.accountType = Type.CHILD;
                        } else {
                            owner.accountType = Type.GENERAL;
                        }
                    } else {
                        // isChild が無い場合は General アカウントとする
                        owner.accountType = Type.GENERAL;
                    }
                    // ニックネーム
                    owner.nickname = userJson.getString("nickname");
                    // 性別
                    owner.gender = null;
                    // Gender stays null when the key is absent, JSON null, or any string other
                    // than male or female.
                    if (userJson.has("gender") && !userJson.isNull("gender")) {
                        String gender = userJson.getString("gender");
                        if (gender.equals("male")) {
                            owner.gender = Gender.MALE;
                        } else if (gender.equals("female")) {
                            owner.gender = Gender.FEMALE;
                        }
                    }
                    // メール認証済みか
                    if (userJson.has("emailVerified") && !userJson.isNull("emailVerified")) {
                        // The value may be a boolean or an integer; if getBoolean fails, getInt is
                        // tried, and a non-numeric value then throws JSONException to the outer
                        // catch.
                        try {
                            owner.emailVerified = userJson.getBoolean("emailVerified");
                        } catch (Exception e){
                            // int の場合も対応する
                            int isEmailVerified  = userJson.getInt("emailVerified");
                            // Only 0 and 1 are mapped; any other integer leaves emailVerified at
                            // its previous value.
                            if(isEmailVerified == 0){
                                owner.emailVerified = false;
                            }else if(isEmailVerified == 1){
                                owner.emailVerified = true;
                            }
                        }
                    } else {
                        owner.emailVerified = false;
                    }
                    // 言語
                    owner.language = userJson.getString("language");
                    // 国
                    owner.country = userJson.getString("country");
                    // 地域
                    if (userJson.has("region") && !userJson.isNull("region")) {
                        // region is only overwritten when present, so a value from an earlier
                        // authorization survives a response without it.
                        owner.region = userJson.getString("region");
                    }
                    // タイムゾーン
                    JSONObject timezoneJson = userJson.getJSONObject("timezone");
                    // timezone is required and is stored as the id string of its nested object.
                    owner.timezone = timezoneJson.getString("id");
                    // メールアドレス
                    if (userJson.has("email")) {
                        // Unlike region, email is reset to null when the key is absent.
                        owner.email = userJson.getString("email");
                    } else {
                        owner.email = null;
                    }
                    // メルマガ配信許可フラグ
                    if (userJson.has("emailOptedIn")) {
                        // emailOptedIn is nullable: null means the response carried no such key.
                        owner.emailOptedIn = userJson.getBoolean("emailOptedIn");
                    } else {
                        owner.emailOptedIn = null;
                    }
                    // 誕生日
                    if (userJson.has("birthday") && !userJson.isNull("birthday")) {
                        // Expects three dash-separated integers, year then month then day; fewer
                        // parts or a non-numeric part, e.g. "12-ab", clears all three, even one
                        // already assigned.
                        String[] birthday = userJson.getString("birthday").split("-");
                        try {
                            owner.birthdayYear = Integer.parseInt(birthday[0]);
                            owner.birthdayMonth = Integer.parseInt(birthday[1]);
                            owner.birthdayDay = Integer.parseInt(birthday[2]);
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            owner.birthdayYear = null;
                            owner.birthdayMonth = null;
                            owner.birthdayDay = null;
                        }
                    } else {
                        owner.birthdayYear = null;
                        owner.birthdayMonth = null;
                        owner.birthdayDay = null;
                    }
                    // 外部アカウント連結
                    if (userJson.has("links")) {
                        // links is only read when present; when it or its nested entry is missing,
                        // the earlier nintendoNetworkId is kept.
                        JSONObject linksJson = userJson.getJSONObject("links");
                        // ニンテンドーネットワークID
                        if (linksJson.has("nintendoNetwork")) {
                            JSONObject nintendoNetworkJson = linksJson.getJSONObject("nintendoNetwork");
                            if (nintendoNetworkJson.has("id")) {
                                owner.nintendoNetworkId = nintendoNetworkJson.getString("id");
                            } else {
                                owner.nintendoNetworkId = null;
                            }
                        }
                    }
                    // Mii
                    if (userJson.has("mii") && !userJson.isNull("mii")) {
                        // id, imageOrigin and etag are required inside mii; when mii is absent or
                        // null, owner.mii keeps its earlier value.
                        JSONObject miiJson = userJson.getJSONObject("mii");
                        String id = miiJson.getString("id");
                        String imageOrigin = miiJson.getString("imageOrigin");
                        String etag = miiJson.getString("etag");
                        String favoriteColor = null;
                        if (miiJson.has("favoriteColor")) {
                            favoriteColor = miiJson.getString("favoriteColor");
                        }
                        byte[] storeData = null;
                        if (miiJson.has("storeData") && !miiJson.isNull("storeData")) {
                            JSONObject storeDataJson = miiJson.getJSONObject("storeData");
                            // Only the first key returned by keys() is used, whatever its name,
                            // and its string value is Base64-decoded into the raw bytes.
                            storeData = Base64.decode(storeDataJson.getString(storeDataJson.keys().next()), Base64.DEFAULT);
                        }
                        owner.mii = new MiiInfo(owner, id, storeData, imageOrigin, etag, favoriteColor);
                    }
                    // クレデンシャルの保存
                    if (save) {
                        // Only the id token and user id are saved here; the session token is
                        // written separately by storeSession.
                        CredentialStore.getInstance().setIdToken(owner.idToken, owner.userId);
                    }
                    // 認可処理完了
                    owner.completeAuthorization(owner, null);
                }
            } catch (JSONException ex) {
                // Any missing required field or malformed body ends here with code 500 and the
                // parser's message, and fields assigned before the failure stay set on owner.
                NPFError error = new BaaSAuthError(ErrorType.NPF_ERROR, 500, ex.getLocalizedMessage());
                owner.completeAuthorization(null, error);
            }
        } else {
            // 失敗
            ErrorType errorType = ErrorType.NPF_ERROR;
            // Status 0 becomes NETWORK_ERROR; any other status, e.g. 401, becomes NPF_ERROR
            // carrying 401 and the raw response text.
            if (statusCode == 0) {
                errorType = ErrorType.NETWORK_ERROR;
            }
            NPFError error = new BaaSAuthError(errorType, statusCode, responseText);
            owner.completeAuthorization(null, error);
        }
    }
}
