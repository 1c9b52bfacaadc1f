package jp.co.jaldavan.android.archdev;

public final class BuildConfig {
    private static String decodeXorForObfuscation(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) ((int) chars[i] ^ key);
        }
        return new String(chars);
    }

    public final static boolean DEBUG = false;
}
