package com.jaldavan.npf.sdk.user;

import com.jaldavan.npf.sdk.NPFError;

/**
 * A Nintendo Account signed in through the accounts server. The fields are public because the
 * token endpoint's callback in the SDK's implementation package fills them.
 */
public class NintendoAccount {

    /**
     * Account type
     */
    public enum Type {
        GENERAL,
        CHILD
    }

    /**
     * Receives the result of an authorization: the account, or an error.
     */
    public interface AuthorizationCallback {
        void onComplete(NintendoAccount nintendoAccount, NPFError error);
    }

    public String userId;
    public Type accountType;
    public String nickname;
    public Gender gender;
    public boolean emailVerified;
    public String language;
    public String country;
    public String region;
    public String timezone;
    public String email;
    public Boolean emailOptedIn;
    public Integer birthdayYear;
    public Integer birthdayMonth;
    public Integer birthdayDay;
    public String nintendoNetworkId;
    public Mii mii;
    public String idToken;
    public String accessToken;

    protected NintendoAccount() {
    }

    public String getNintendoAccountId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getNickname() {
        return nickname;
    }

    public Gender getGender() {
        return gender;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getTimezone() {
        return timezone;
    }

    public Mii getMii() {
        return mii;
    }

    public Integer getBirthdayYear() {
        return birthdayYear;
    }

    public Integer getBirthdayMonth() {
        return birthdayMonth;
    }

    public Integer getBirthdayDay() {
        return birthdayDay;
    }
}
