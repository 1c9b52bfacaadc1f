/*
 * Checks that AULActivity forwards events to the native engine, as seen through NativeLog, which
 * records each native call as text. A VIEW-intent launch reports the rooted check and the launch
 * URL, and a screen-off broadcast and a memory trim are forwarded too. The static running flag and
 * instance follow the activity from creation to destroy.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import engine.NativeLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AULActivityTest {

    @Before
    public void clearLog() {
        // The log is static, so it is cleared for each test and the contains checks see only this
        // test's calls.
        NativeLog.clear();
    }

    @Test
    public void startsAndReportsEngineEvents() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("zaaa://open?item=7"));
        ActivityController<AULActivity> controller = Robolectric.buildActivity(AULActivity.class, launch);
        AULActivity activity = controller.create().start().resume().get();
        // Runs work the activity posted to the main looper while it was starting.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AULActivity.isRunning());
        assertEquals(activity, AULActivity.getInstance());
        assertTrue(NativeLog.calls().contains("nativeNotifyRooted(false, false)"));
        assertTrue(NativeLog.calls().contains("nativeOnReceiveURL(zaaa://open?item=7)"));

        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        // The broadcast is delivered only when the looper runs, so the test idles it before
        // checking the log.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NativeLog.calls().contains("nativeScreenOff()"));
        assertTrue(NativeLog.calls().contains("nativeOnReceiveMemoryWarning()"));

        controller.pause().stop().destroy();
        assertFalse(AULActivity.isRunning());
        // After destroy the static instance is cleared and the activity no longer counts as
        // running.
        assertEquals(null, AULActivity.getInstance());
    }
}
