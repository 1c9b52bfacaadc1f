/*
 * Exposes one shared LocationController through static methods. init(Activity, Context) only
 * stores the activity and context, and init() then lazily creates the controller and initializes
 * it with them, so the two-argument form must run first. Start, stop, pause and resume act only
 * once the controller reports itself initialized. The getters return fixed defaults while no
 * controller exists, and release drops the controller so that the next init() builds a new one.
 */
package jp.co.jaldavan;

import android.app.Activity;
import android.content.Context;

/**
 * 【概要】<br>
 * LocationControllerを静的メソッドから利用するためのクラス
 *
 **/
class GpsController {
    /**
     * These are kept across calls and handed to LocationController.init; they stay null until the
     * two-argument init runs.
     */
    private static Activity m_activity = null;
    private static Context m_context = null;
    private static LocationController locationController = null;

    static public boolean init(Activity activity, Context context) {
        GpsController.m_activity = activity;
        GpsController.m_context = context;
        return true;
    }

    /**
     * Reuses an existing controller, so a repeated call re-runs init on the same instance; the
     * result is whatever LocationController.init returns.
     */
    static public boolean init() {
        if (locationController == null) {
            locationController = new LocationController();

            if (locationController == null) {
                DebugLog.logDebug(decodeXorForObfuscation("", 478), String.format(decodeXorForObfuscation("", 8239)));
                return false;
            }
        }
        DebugLog.logDebug(decodeXorForObfuscation("", 12906), String.format(decodeXorForObfuscation("", 6059)));
        return locationController.init(m_activity, m_context);
    }

    /**
     * Stops measuring only when a controller exists and is initialized; otherwise it does nothing.
     */
    static public void onPause() {
        if (locationController == null) {
            return;
        } else {
            if (locationController.isInitialized() == true) {
                DebugLog.logDebug(decodeXorForObfuscation("", 30211), String.format(decodeXorForObfuscation("", 8101)));
                locationController.stop();
            }
        }
        return;
    }

    static public void onResume() {
        if (locationController == null) {
            return;
        } else {
            if (locationController.isInitialized() == true) {
                DebugLog.logDebug(decodeXorForObfuscation("", 24794), decodeXorForObfuscation("", 20848));
                locationController.start();
            }
        }
        return;
    }

    /**
     * Returns false without touching anything when there is no controller or it is not
     * initialized.
     */
    static public boolean start() {
        if (locationController != null) {
            if (locationController.isInitialized() == true) {
                DebugLog.logDebug(decodeXorForObfuscation("", 7666), decodeXorForObfuscation("", 3306));
                return locationController.start();
            }
        }

        return false;
    }

    static public boolean stop() {
        if (locationController != null) {
            if (locationController.isInitialized() == true) {
                DebugLog.logDebug(decodeXorForObfuscation("", 11114), decodeXorForObfuscation("", 5840));
                return locationController.stop();
            }
        }

        return false;
    }

    /**
     * -1 stands for no controller; once a controller exists, its value is returned narrowed to
     * float even if it is not yet initialized.
     */
    static public float getLatitude() {
        if (locationController == null) {
            return -1;
        } else {
            DebugLog.logDebug(decodeXorForObfuscation("", 3990), decodeXorForObfuscation("", 8669));
            return (float) locationController.getLatitude();
        }
    }

    static public float getLongitude() {
        if (locationController == null) {
            return -1;
        } else {
            DebugLog.logDebug(decodeXorForObfuscation("", 31391), decodeXorForObfuscation("", 23138));
            return (float) locationController.getLongitude();
        }
    }

    static public boolean isMeasuring() {
        if (locationController == null) {
            return false;
        } else {
            return locationController.isMeasuring();
        }
    }

    static public boolean isError() {
        if (locationController == null) {
            return false;
        } else {
            return locationController.isError();
        }
    }

    /**
     * A positive getArrowed() counts here, while isCheckedUseGps accepts any non-zero value: 1
     * gives true for both, -1 gives false here but true there, and 0 gives false for both.
     */
    static public boolean isArrowed() {
        if (locationController == null) {
            return false;
        } else {
            return (locationController.getArrowed() > 0 ? true : false);
        }
    }

    static public boolean isCheckedUseGps() {
        if (locationController == null) {
            return false;
        } else {
            return (locationController.getArrowed() != 0 ? true : false);
        }
    }

    /**
     * Only clears the reference; the stored activity and context stay, so a later init() creates a
     * fresh controller with them.
     */
    static public void release() {
        if (locationController != null) {
            locationController = null;
        }
    }

    private static String decodeXorForObfuscation(String encryptedText, int key)
    {
        char[] cs = encryptedText.toCharArray();
        for (int i = 0; i < cs.length; i++)
        {
            cs[i] ^= key;
        }
        return new String(cs);
    }
}
