/*
 * Checks under Robolectric that the gyroscope listener follows the activity's pause, resume and
 * disable calls and that each reading reaches the engine once the main looper runs, and that GPS
 * reports an error when no location provider is found. The gyroscope test registers its fake
 * sensor before setting up the activity and reads engine calls from NativeLog, cleared after
 * setup.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import engine.NativeLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

/** Gyroscope and GPS, switched on and read by the engine. */
@RunWith(RobolectricTestRunner.class)
public class SensorTest {

    @Test
    public void gyroscopeEventsReachTheEngineOnItsThread() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        ShadowSensorManager shadowSensors = Shadows.shadowOf(sensors);
        // The shadow manager lists only sensors added to it, so the fake gyroscope is added before
        // anything asks for one.
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowSensors.addSensor(gyroscope);
        ActivityController<AULActivity> game = Robolectric.buildActivity(AULActivity.class).setup();
        // Drops calls logged during setup, so the later string compare sees only the sensor event.
        NativeLog.clear();

        AULActivity.enableGyroscope();
        game.pause();
        // Pausing unregisters the listener even though the gyroscope was enabled just before.
        assertTrue(shadowSensors.getListeners().isEmpty());
        game.resume();
        AULActivity.setGyroscopeInterval(0.02f);
        // After resume, the first registered listener is the one bound to the gyroscope.
        assertTrue(shadowSensors.hasListener(shadowSensors.getListeners().get(0), gyroscope));
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setValues(new float[] {1f, 2f, 3f}).setTimestamp(42L).build());
        // Runs pending main-looper tasks so the event, handed to the engine's thread, is logged
        // before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The three axis values and the timestamp arrive unchanged, printed as floats and a long.
        assertEquals("[onSensorChanged(1.0, 2.0, 3.0, 42)]", NativeLog.calls().toString());

        AULActivity.disableGyroscope();
        // Disabling removes the listener at once, with the activity still resumed.
        assertTrue(shadowSensors.getListeners().isEmpty());
    }

    @Test
    public void gpsWithoutAKnownProviderReportsAnError() {
        Robolectric.buildActivity(AULActivity.class).setup();
        // the provider names are hidden strings (empty), so no provider is ever found
        assertFalse(GpsController.init());
        assertFalse(GpsController.start());
        // A failed start leaves the controller in its error state.
        assertTrue(GpsController.isError());
        assertFalse(GpsController.isArrowed());
        // With no provider and no fix, latitude reads -1.
        assertEquals(-1f, GpsController.getLatitude(), 0f);
    }
}
