package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import engine.NativeLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Push: the GCM receiver hands the message to GcmIntentService. The message types and payload
 * keys the service compares with are hidden strings (empty at run time), so no message is taken
 * as a notification: the service finishes without one.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void receiverHandsTheMessageToTheService() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.jaldavan.zaaa")
                .putExtra("message", "A gift arrived").putExtra("data", "{\"title\":\"zaaa\",\"badge\":1}");
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(push, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());

        NativeLog.clear();
        GcmIntentService service = Robolectric.buildIntentService(GcmIntentService.class, started).create().get();
        service.onHandleIntent(started);
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("[]", NativeLog.calls().toString());
    }
}
