package jp.co.jaldavan.android.archdev;

public final class R {

    private static String decodeXorForObfuscation(String value, int key) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
