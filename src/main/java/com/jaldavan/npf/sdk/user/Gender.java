package com.jaldavan.npf.sdk.user;

/**
 * Gender of a user.
 */
public enum Gender {
    MALE,
    FEMALE
}
