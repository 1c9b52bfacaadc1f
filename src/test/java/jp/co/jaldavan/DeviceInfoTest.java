/*
 * Checks the activity's static device and app queries in one pass after setup, comparing each
 * against Build, Locale and Environment values. It then checks that a new media path is handed to
 * the media scanner. Last come the nadev and naid calls.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** Device and app info, called by the engine as static methods. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void answersDeviceAndAppQueries() {
        Robolectric.buildActivity(AULActivity.class).setup();
        // A literal expected value, so this assertion has to follow any change to the app's
        // version string.
        assertEquals("1.2.0", AULActivity.getApplicationVersion());
        assertEquals(Locale.getDefault().toString(), AULActivity.getSystemLanguage());
        assertEquals(Build.DEVICE, AULActivity.getDeviceString());
        assertEquals(Build.MODEL, AULActivity.getModelString());
        assertEquals(Build.MANUFACTURER, AULActivity.getManufacturerString());
        assertEquals(Build.VERSION.SDK_INT, AULActivity.getVerSdk());
        assertTrue(AULActivity.getStatusBarHeight() >= 0f);
        // An empty path is expected to yield 0.
        assertEquals(0, AULActivity.isMounted(""));
        // the type names are hidden strings (empty), so the empty type is the first branch: pictures
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(),
                AULActivity.getExternalStoragePublicDirectory(""));
        // The shadow scanner keeps every path it was asked to scan, so the check only shows the
        // path was passed on.
        AULActivity.notifyNewMedia("/sdcard/DCIM/shot.png");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/DCIM/shot.png"));

        assertEquals(Build.VERSION.RELEASE, nadev.nao());
        assertEquals(Build.MODEL, nadev.nam());
        // Two calls must differ and neither may be empty, so each call yields a fresh value rather
        // than one cached value.
        assertNotEquals(naid.nad(), naid.nad());
        assertFalse(naid.nad().isEmpty());
    }
}
