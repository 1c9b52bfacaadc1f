/*
 * Plays Android's side of runtime permission requests. The engine's static call makes a request,
 * and answer reads the last request from the shadow and feeds one result back through
 * onRequestPermissionsResult with the same request code and names. The async form reports through
 * nativeOnPermissionRequested. The blocking form runs on its own executor thread because it waits
 * for an answer that only the test thread gives.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;

import engine.NativeLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Permissions: the engine asks, Android (played here) answers the request the code made.
 * The permission names are hidden strings (empty at run time); the flow around them works.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private AULActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AULActivity.class).setup().get();
        NativeLog.clear();
        shadow = Shadows.shadowOf(activity);
    }

    private void answer(int result) {
        // Only one result is passed back, so a request must name exactly one permission; the
        // request code is echoed so the activity can match the answer to its pending request.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
    }

    @Test
    public void asyncRequestReportsTheAnswerThenDoesNotAskAgain() {
        AULActivity.checkAndRequestPermissionAsync(1);
        answer(PackageManager.PERMISSION_DENIED);
        // asked once and refused without a rationale: the engine hears "no" at once
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // A second ask must make no new request, which shows as the last request still being the
        // same object; the engine still hears false both times.
        AULActivity.checkAndRequestPermissionAsync(1);
        assertSame(asked, shadow.getLastRequestedPermission());
        assertEquals("[nativeOnPermissionRequested(false), nativeOnPermissionRequested(false)]",
                NativeLog.calls().toString());
    }

    @Test
    public void blockingRequestWaitsOffTheUiThreadForTheAnswer() throws Exception {
        ExecutorService engineThread = Executors.newSingleThreadExecutor();
        // Run on the test thread, the blocking call would wait for an answer that could never be
        // given.
        Future<Boolean> granted = engineThread.submit(new Callable<Boolean>() {
            public Boolean call() {
                return AULActivity.checkAndRequestPermission(1);
            }
        });
        // Polls until the worker's request reaches the shadow, since answering any earlier would
        // find no request.
        while (shadow.getLastRequestedPermission() == null) {
            Thread.sleep(10);
        }
        answer(PackageManager.PERMISSION_GRANTED);
        // get blocks until the worker returns, so the log check after it sees the native call.
        assertTrue(granted.get());
        assertEquals("[nativeOnPermissionRequested(true)]", NativeLog.calls().toString());
        engineThread.shutdown();
    }

    @Test
    public void opensTheAppSettings() {
        AULActivity.launchPermissionSetting(1);
        Intent settings = shadow.getNextStartedActivity();
        // The settings intent's data uri carries the package name as its scheme-specific part, as
        // in package:<name>.
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
    }
}
