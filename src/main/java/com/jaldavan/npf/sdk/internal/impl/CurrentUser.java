/*
 * Holds the one shared signed-in user as a mutable BaaSUser. The auth client fills it in through
 * the setters below, and reset clears it.
 */
package com.jaldavan.npf.sdk.internal.impl;

import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.Gender;

public class CurrentUser extends BaaSUser {
    private static CurrentUser instance = null;

    private CurrentUser() {
    }

    /**
     * The instance is created on the first call, and every later caller gets the same object, so
     * values set during auth are visible to all of them.
     */
    public static CurrentUser getInstance() {
        if (instance == null) {
            instance = new CurrentUser();
        }
        return instance;
    }

    public void setUserId(String userId) {
        (this.userId) = userId;
    }

    public void setAccessToken(String accessToken) {
        (this.accessToken) = accessToken;
    }

    public void setIdToken(String idToken) {
        (this.idToken) = idToken;
    }

    public void setDeviceAccountId(String deviceAccountId) {
        (this.deviceAccountId) = deviceAccountId;
    }

    public void setDevicePassword(String devicePassword) {
        (this.devicePassword) = devicePassword;
    }

    public void setPersonalAnalytics(boolean isAuthorized) {
        (this.personalAnalytics) = isAuthorized;
    }

    public void setPersonalNotification(boolean isAuthorized) {
        (this.personalNotification) = isAuthorized;
    }

    public void setNintendoAccountId(String nintendoAccountId) {
        (this.nintendoAccountId) = nintendoAccountId;
    }

    public void setCreatedAt(long createdAt) {
        (this.createdAt) = createdAt;
    }

    public void setNickname(String nickname) {
        (this.nickname) = nickname;
    }

    public void setCountry(String country) {
        (this.country) = country;
    }

    public void setGender(Gender gender) {
        (this.gender) = gender;
    }

    /**
     * The birthday parts are boxed Integers, so null can stand for an unknown or non-positive
     * value.
     */
    public void setBirthdayYear(Integer birthdayYear) {
        (this.birthdayYear) = birthdayYear;
    }

    public void setBirthdayMonth(Integer birthdayMonth) {
        (this.birthdayMonth) = birthdayMonth;
    }

    public void setBirthdayDay(Integer birthdayDay) {
        (this.birthdayDay) = birthdayDay;
    }

    /**
     * Returns every field to its empty state: references become null, both permission flags become
     * false, and createdAt becomes -1.
     */
    public void reset() {
        (this.userId) = null;
        (this.idToken) = null;
        (this.accessToken) = null;
        (this.deviceAccountId) = null;
        (this.devicePassword) = null;
        (this.nickname) = null;
        (this.country) = null;
        (this.gender) = null;
        (this.birthdayYear) = null;
        (this.birthdayMonth) = null;
        (this.birthdayDay) = null;
        (this.personalAnalytics) = false;
        (this.personalNotification) = false;
        (this.nintendoAccountId) = null;
        (this.createdAt) = -1;
    }
}
