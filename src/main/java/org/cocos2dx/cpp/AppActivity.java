/*
 * Engine activity that tracks whether native code may run, listens for the screen turning off, and
 * reads boolean switches from the application's manifest meta-data. The running flag is set in
 * onResume and cleared in onPause under the activity's own monitor. The screen-off receiver is
 * registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
 * activity.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity over the engine: the game's switches come from the manifest's meta-data,
 * and the native code runs while the activity is resumed.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Written only while holding this activity's monitor, so threads that wait on the activity see
     * each change.
     */
    private boolean nativeCodeRunning = false;
    private int dialogStyle = 0;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScreenOff();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; each receiver registration needs its
        // matching unregister.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (this) {
            nativeCodeRunning = true;
        }
    }

    @Override
    protected void onPause() {
        synchronized (this) {
            nativeCodeRunning = false;
            // Wakes any thread waiting on this activity so it sees the flag go false before the
            // engine pauses.
            notifyAll();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    /** Called when the screen goes off. */
    protected void onScreenOff() {
    }

    public boolean isNativeCodeRunning() {
        return nativeCodeRunning;
    }

    public void setDialogStyle(int style) {
        dialogStyle = style;
    }

    public static boolean isDownloadAssetModeEnabled() {
        return getMetaData("downloadAssetMode");
    }

    public static boolean isPassCodeMode() {
        return getMetaData("passCodeMode");
    }

    public static boolean isWebInspectorEnabled() {
        return getMetaData("webInspector");
    }

    /**
     * Gives false when the package has no meta-data, when the key is absent (getBoolean defaults
     * to false), or when the package lookup fails.
     */
    private static boolean getMetaData(String name) {
        Context context = getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean(name);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
