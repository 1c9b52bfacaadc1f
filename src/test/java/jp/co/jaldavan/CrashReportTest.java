/*
 * Starts the activity and initializes CrashlyticsController, then checks that one breadcrumb and
 * one key-value pair arrive unchanged in the log list and key map of the Crashlytics instance's
 * core.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;

import com.crashlytics.android.Crashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Crash reports: the engine starts Crashlytics and leaves breadcrumbs and keys. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void breadcrumbsAndKeysReachCrashlytics() {
        Robolectric.buildActivity(AULActivity.class).setup();
        CrashlyticsController.init();
        CrashlyticsController.crashReportBreadcrumb("scene:title");
        CrashlyticsController.crashReportKeyValue("stage", "3");
        // Comparing toString output pins both content and count: exactly one breadcrumb and one
        // key.
        assertEquals("[scene:title]", Crashlytics.getInstance().core.logs.toString());
        assertEquals("{stage=3}", Crashlytics.getInstance().core.keys.toString());
    }
}
