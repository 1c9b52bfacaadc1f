/*
 * Wraps android.util.Log so that one static switch can silence all six log levels at once. Each
 * logging method checks loggingEnabled and only then forwards its tag, message and, for
 * logErrorWithCause, its Throwable to the matching Log call.
 */
package jp.co.jaldavan;

import android.util.Log;

public class DebugLog {

    /**
     * Shared by every caller in the process and starts as true, so logging stays on until
     * setLoggingEnabled(false) is called.
     */
    private static boolean loggingEnabled = true;

    public static void setLoggingEnabled(boolean flag) {
        loggingEnabled = flag;
    }

    public static void logInfo(String tag, String msg) {
        if( loggingEnabled )
            Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if( loggingEnabled )
            Log.e(tag, msg);
    }

    public static void logErrorWithCause(String tag, String msg, Throwable tr) {
        if( loggingEnabled )
            Log.e(tag, msg, tr);
    }

    public static void logDebug(String tag, String msg) {
        if( loggingEnabled )
            Log.d(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        if( loggingEnabled )
            Log.w(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        if( loggingEnabled )
            Log.v(tag, msg);
    }

    // XORで文字列を復号する
    private static String decodeXorForObfuscation(String s, int key) {
        // Each character is XORed with key in place and a new String is built from the result; the
        // compound assignment narrows back to char, so only the low 16 bits of key take effect.
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            chars[index] ^= key;
        }
        return new String(chars);
    }
}
