/*
 * Takes a single position fix from the platform location service and exposes it through getters.
 * init must run first: it picks an enabled provider, creates a wake lock and builds a low-power,
 * coarse Criteria. start acquires the wake lock, registers this object for updates on the
 * activity's main looper, and feeds in the last known location. The first non-null location stores
 * latitude and longitude and calls stop, which unregisters the listener and releases the lock.
 * m_measuring, m_error and m_arrowed record the state for callers to poll.
 */
package jp.co.jaldavan;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;

public class LocationController implements LocationListener {
    private Activity m_activity = null;
    private Context m_context = null;
    private LocationManager m_manager = null;
    private Criteria m_criteria = null;
    /**
     * Stays -1.0, like m_Longitude, until the first fix is stored.
     */
    private double m_Latitude = -1.0d;
    private double m_Longitude = -1.0d;
    private boolean m_measuring = false;
    private boolean m_error = false;
    /**
     * 0 after init, 1 once start begins measuring, and -1 when no provider is enabled or the
     * provider reports itself disabled.
     */
    private int m_arrowed = 0;
    private boolean m_Initialized = false;
    private String m_Provider = null;
    private PowerManager m_PowerManager = null;
    /**
     * Acquired in start and released in stop, so it is held only while measuring.
     */
    private PowerManager.WakeLock m_WakeLock = null;

    /**
     * Returns false with m_error set and m_arrowed at -1 when neither provider is enabled. In that
     * case m_Initialized is not set and no Criteria is built, although the wake lock and manager
     * are already assigned.
     */
    public boolean init(Activity activity, Context context) {
        this.m_measuring = false;
        this.m_error = false;
        this.m_arrowed = 0;
        this.m_Provider = null;
        this.m_PowerManager = context.getSystemService(PowerManager.class);
        // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen
        // may turn off. The activity's class name serves as the lock's tag.
        this.m_WakeLock = this.m_PowerManager.newWakeLock(1, activity.getClass().getName());
        this.m_activity = activity;
        this.m_context = context;
        this.m_manager = context.getSystemService(LocationManager.class);
        this.m_Provider = checkEnableLocationService();
        DebugLog.logDebug(decodeXorForObfuscation("", 25385), String.format(decodeXorForObfuscation("", 13189), this.m_Provider));
        if (this.m_Provider == null) {
            DebugLog.logDebug(decodeXorForObfuscation("", 2835), String.format(decodeXorForObfuscation("", 9911)));
            this.m_error = true;
            this.m_arrowed = -1;
            return false;
        }
        this.m_criteria = new Criteria();
        if (this.m_criteria == null) {
            DebugLog.logDebug(decodeXorForObfuscation("", 32691), String.format(decodeXorForObfuscation("", 8034)));
            return false;
        }
        // 2 and 1 are Criteria.ACCURACY_COARSE and Criteria.POWER_LOW. The remaining flags leave
        // out speed, altitude, bearing and paid providers, so more providers can match.
        this.m_criteria.setAccuracy(2);
        this.m_criteria.setPowerRequirement(1);
        this.m_criteria.setSpeedRequired(false);
        this.m_criteria.setAltitudeRequired(false);
        this.m_criteria.setBearingRequired(false);
        this.m_criteria.setCostAllowed(false);
        this.m_Initialized = true;
        return true;
    }

    /**
     * A null location, as when getLastKnownLocation has nothing cached, is ignored and measuring
     * goes on. Any real fix ends measuring through stop, so each start yields at most one fix.
     */
    @Override
    public void onLocationChanged(Location loc) {
        if (loc == null) {
            DebugLog.logDebug(decodeXorForObfuscation("", 25197), decodeXorForObfuscation("", 8098));
            return;
        }
        DebugLog.logDebug(decodeXorForObfuscation("", 24636), decodeXorForObfuscation("", 13189));
        this.m_Latitude = loc.getLatitude();
        this.m_Longitude = loc.getLongitude();
        stop();
    }

    /**
     * Marks the error but leaves updates registered and the wake lock held; only stop releases
     * them.
     */
    @Override
    public void onProviderDisabled(String provider) {
        this.m_error = true;
        this.m_arrowed = -1;
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Prefers the first provider checked and returns null when neither is enabled.
     */
    private String checkEnableLocationService() {
        return this.m_manager.isProviderEnabled(decodeXorForObfuscation("", 19444)) ? decodeXorForObfuscation("", 27848) : this.m_manager.isProviderEnabled(decodeXorForObfuscation("", 16748)) ? decodeXorForObfuscation("", 6011) : null;
    }

    /**
     * Returns false only when init has not set the manager. With no enabled provider it still
     * returns true but flags the error, so callers must check isError.
     */
    public boolean start() {
        DebugLog.logDebug(decodeXorForObfuscation("", 30243), decodeXorForObfuscation("", 4158));
        if (this.m_manager == null) {
            DebugLog.logDebug(decodeXorForObfuscation("", 27390), String.format(decodeXorForObfuscation("", 22841)));
            return false;
        }
        this.m_Provider = checkEnableLocationService();
        if (this.m_Provider == null) {
            DebugLog.logDebug(decodeXorForObfuscation("", 13201), String.format(decodeXorForObfuscation("", 10988), this.m_Provider));
            this.m_error = true;
            this.m_arrowed = -1;
            return true;
        }
        this.m_measuring = true;
        this.m_error = false;
        this.m_arrowed = 1;
        // The isHeld check stops repeated starts from acquiring the lock twice, because the single
        // release in stop has to balance it.
        if (!this.m_WakeLock.isHeld()) {
            DebugLog.logDebug(decodeXorForObfuscation("", 5050), decodeXorForObfuscation("", 19198));
            this.m_WakeLock.acquire();
        } else {
            DebugLog.logDebug(decodeXorForObfuscation("", 17771), decodeXorForObfuscation("", 30684));
        }
        // Updates come at most every 1000 ms and after at least 1 m of movement, and are delivered
        // on the main looper.
        this.m_manager.requestLocationUpdates(1000, 1.0f, this.m_criteria, this, this.m_activity.getMainLooper());
        // This runs after registration so that a cached fix can reach stop and remove the updates
        // just requested. If it ran first, stop would remove nothing and updates would keep
        // arriving.
        onLocationChanged(this.m_manager.getLastKnownLocation(this.m_Provider));
        return true;
    }

    /**
     * Only logs when not measuring, so a second call does not release the wake lock again. Returns
     * false only before init.
     */
    public boolean stop() {
        DebugLog.logDebug(decodeXorForObfuscation("", 19106), decodeXorForObfuscation("", 13712));
        if (this.m_manager == null) {
            DebugLog.logDebug(decodeXorForObfuscation("", 11133), String.format(decodeXorForObfuscation("", 9420)));
            return false;
        }
        if (this.m_measuring) {
            this.m_manager.removeUpdates(this);
            if (this.m_WakeLock.isHeld()) {
                DebugLog.logDebug(decodeXorForObfuscation("", 2647), decodeXorForObfuscation("", 27691));
                this.m_WakeLock.release();
            } else {
                DebugLog.logDebug(decodeXorForObfuscation("", 27319), decodeXorForObfuscation("", 16492));
            }
            this.m_measuring = false;
        } else {
            DebugLog.logDebug(decodeXorForObfuscation("", 10511), decodeXorForObfuscation("", 23246));
        }
        return true;
    }

    public double getLatitude() {
        return this.m_Latitude;
    }

    public double getLongitude() {
        return this.m_Longitude;
    }

    public boolean isMeasuring() {
        return this.m_measuring;
    }

    public boolean isError() {
        return this.m_error;
    }

    public int getArrowed() {
        return this.m_arrowed;
    }

    public boolean isInitialized() {
        return this.m_Initialized;
    }

    /**
     * Returns the chars of strText, each XORed with the low 16 bits of intKey.
     */
    private static String decodeXorForObfuscation(String strText, int intKey) {
        char[] charArray = strText.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = (char) (charArray[i] ^ intKey);
        }
        return String.valueOf(charArray);
    }
}
