/*
 * Three stateless static device checks: root, from build tags or known su files; emulator, from
 * build properties; and an attached or awaited debugger.
 */
package jp.obtarel.integrity;

import android.app.Activity;
import android.os.Build;
import android.os.Debug;

import java.io.File;

/**
 * Checks the device the app runs on: root, emulator and an attached debugger.
 */
public class IntegrityChecker {

    private static final String[] SU_PATHS = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su",
        "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"
    };

    /**
     * Returns true at the first hit: test-keys in the build tags, then any listed path that
     * exists.
     */
    public static boolean isRooted(Activity activity) {
        String tags = Build.TAGS;
        // The tag check comes before any file access, so such builds never touch the file system
        // here.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator() {
        // True if any build string matches an emulator pattern; for example, a fingerprint
        // starting with "generic" is enough on its own.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu") || Build.PRODUCT.startsWith("sdk");
    }

    public static boolean isDebuggerAttached() {
        // Also true while the app is still waiting for a debugger, before one is connected.
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }
}
