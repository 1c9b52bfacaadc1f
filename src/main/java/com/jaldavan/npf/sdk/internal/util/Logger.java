/*
 * Thin wrappers over android.util.Log using the caller's tag. log without a Throwable writes at
 * info level like info, but log with one writes at warning level.
 */
package com.jaldavan.npf.sdk.internal.util;

import android.util.Log;

/**
 * The SDK's log.
 */
public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
