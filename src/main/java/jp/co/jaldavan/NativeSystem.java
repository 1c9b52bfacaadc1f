/*
 * Declares static entry points implemented in native code: a boolean query, an abort call and a
 * notice carrying root and emulator flags. SecureController calls the query and the notice. It
 * also holds a private XOR string helper.
 */
package jp.co.jaldavan;

/**
 * ネイティブ関数群
 */
public class NativeSystem {
    public static native boolean nativeIsProductAndOver();

    public static native void nativeAbort();

    /**
     * ROOT化の有無とエミュレーターの使用の有無をネイティブ側に通知する
     * @param isRooted ROOT化されているか
     * @param isEmulator エミュレーター上で実行されているか
     */
    public static native void nativeNotifyRooted(boolean isRooted, boolean isEmulator);

    // 各文字をキーとのXORで復号する
    private static String decodeXorForObfuscation(String s, int key) {
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            chars[index] ^= key;
        }
        return new String(chars);
    }
}
