package com.jaldavan.npf.sdk.internal.util;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 over the input, which is also the salt.
 */
public class KeyDerivation {

    /**
     * @param keyLength in bytes
     * @return the derived key as lower-case hex
     */
    public static String deriveKey(byte[] input, int iterations, int keyLength, String macAlgorithm) {
        try {
            PBEKeySpec spec = new PBEKeySpec(new String(input, "UTF-8").toCharArray(), input, iterations, keyLength * 8);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2With" + macAlgorithm).generateSecret(spec).getEncoded();
            StringBuilder hex = new StringBuilder();
            for (byte b : key) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
