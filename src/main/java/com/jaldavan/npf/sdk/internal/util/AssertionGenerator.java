package com.jaldavan.npf.sdk.internal.util;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The assertion a BaaS sign-in carries: the data and its HMAC-SHA256 under the derived key,
 * each in URL-safe Base64, joined by a dot.
 */
public class AssertionGenerator {

    public static String generate(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            return Base64.encodeToString(data.getBytes("UTF-8"), flags) + "."
                    + Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), flags);
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
