/*
 * Drives the engine's share calls on a set-up AULActivity and reads what each reports back from
 * NativeLog. App shares start an activity for a result and report only when that result is fed
 * back, while direct shares report as soon as they are called. With Robolectric checking
 * activities, intents that nothing resolves fail at once, and every service id from 0 to 6 except
 * 2 reads as unavailable.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import engine.NativeLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Share intents started by the engine. The actions, types and app packages they name are hidden
 * strings (empty at run time), so on a device no app takes them; Robolectric starts any intent
 * unless told to check, which lets the result routing run as well.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Shadow of the activity the shares start from; the tests pull started intents from it and
     * feed results back through it.
     */
    private ShadowActivity shadow;

    @Before
    public void start() {
        shadow = Shadows.shadowOf(Robolectric.buildActivity(AULActivity.class).setup().get());
        // Drops calls logged while the activity was set up, so counts and strings start from the
        // shares alone.
        NativeLog.clear();
    }

    @Test
    public void appSharesReportTheirResultThroughOnShared() {
        // Null arguments are passed through as they are; each of these six calls starts an
        // activity for a result instead of reporting at once.
        AULActivity.launchTwitterApp(null, "Cleared stage 3", "https://example.org/");
        AULActivity.launchFacebookShareApp(null, "Cleared stage 3", "https://example.org/");
        AULActivity.launchSMSApp(null, "Cleared stage 3", null);
        AULActivity.launchLineApp("/sdcard/Pictures/shot.png", null, null);
        AULActivity.launchMailApp(null, "Stage 3", "https://example.org/");
        AULActivity.launchWhatsApp(null, "Cleared stage 3", null);
        // One result per started share, taken in start order; each is routed through the
        // activity's result handling to the engine.
        for (int i = 0; i < 6; i++) {
            ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
            shadow.receiveResult(share.intent, Activity.RESULT_OK, null);
        }
        // Exactly one engine call per result, so none of the six launches reported on its own.
        assertEquals(6, NativeLog.calls().size());
        // The sixth share answered with RESULT_OK arrives on the engine side as code 0.
        assertEquals("nativeOnShared(0)", NativeLog.calls().get(5));
    }

    @Test
    public void directSharesReportAtOnce() {
        AULActivity.launchExplicitIntent(null, "Cleared stage 3");
        AULActivity.launchSendToImplicitIntent("mailto:friend@example.org", "Cleared stage 3");
        AULActivity.launchExplicitIntent(null, null);
        AULActivity.launchInstagramApp(null, "Cleared stage 3", null);
        // Calls are logged in call order: the two direct shares with text report 0, the explicit
        // share with null text reports -1, and the last call reports nativeOnShared(-3).
        assertEquals("[nativeOnCommonIntentKicked(0), nativeOnCommonIntentKicked(0), nativeOnCommonIntentKicked(-1), nativeOnShared(-3)]",
                NativeLog.calls().toString());
    }

    @Test
    public void anIntentNoAppTakesIsReportedAsFailed() {
        // From here Robolectric starts only intents some registered activity resolves; none
        // resolve these, so each start fails.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AULActivity.launchTwitterApp(null, "Cleared stage 3", null);
        AULActivity.launchSendToImplicitIntent("mailto:friend@example.org", "Cleared stage 3");
        // Each failure reports at once through its own callback: the app share with -3, the direct
        // share with -1.
        assertEquals("[nativeOnShared(-3), nativeOnCommonIntentKicked(-1)]", NativeLog.calls().toString());
        for (int service = 0; service <= 6; service++) {
            // Service 2 is skipped, so its availability is not asserted either way.
            if (service != 2) {
                assertFalse(AULActivity.isIntentAvailable(service));
            }
        }
    }
}
