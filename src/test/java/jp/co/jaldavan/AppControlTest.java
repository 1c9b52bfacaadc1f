/*
 * Drives AULActivity's static entry points against a Robolectric-built activity and checks their
 * effect through the framework's shadows. The first test takes one activity through the wake lock,
 * the soft-input mode, starting a new-task activity and finishing. The second sets the music
 * stream volume and the music-active flag, then reads the audio queries back. Each test sets up an
 * activity before any static call.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

/** App control and audio, called by the engine as static methods. */
@RunWith(RobolectricTestRunner.class)
public class AppControlTest {

    @Test
    public void controlsTheActivityAndWakeLock() {
        ActivityController<AULActivity> controller = Robolectric.buildActivity(AULActivity.class).setup();
        AULActivity activity = controller.get();

        AULActivity.createWakeLock();
        // getLatestWakeLock returns whichever lock the shadow power manager handed out last, so it
        // is read right after createWakeLock and before anything else could make one.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        AULActivity.releaseWakeLock();
        assertFalse(lock.isHeld());

        AULActivity.notifyUiState(false);
        // notifyUiState(false) is checked only through the window's soft input mode, which must
        // end up always hidden.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
                activity.getWindow().getAttributes().softInputMode);

        AULActivity.suspendActivity();
        Intent home = Shadows.shadowOf(activity).getNextStartedActivity();
        // The flag is tested by bitmask, so other flags on the started intent don't affect the
        // check.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AULActivity.finishActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportsAudioState() {
        ActivityController<AULActivity> controller = Robolectric.buildActivity(AULActivity.class).setup();
        AudioManager audio = controller.get().getSystemService(AudioManager.class);
        // Half the maximum is set and the reading must be about 50 within 10, so getSoundVolume
        // answers in percent; integer division of an odd maximum puts the true share just under
        // 50, hence the tolerance.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        assertEquals(50, AULActivity.getSoundVolume(), 10);

        Shadows.shadowOf(audio).setIsMusicActive(true);
        // The flag is set before the pause and resume cycle, so the check passes whether the state
        // is read during onResume or at the call.
        controller.pause().resume();
        assertTrue(AULActivity.isMusicPlayingOnResume());

        assertFalse(AULActivity.isSilentSetting());
        assertFalse(AULActivity.isEarphonePlugged());
        AULActivity.playSoundForDeviceCamera();
        // The camera sound call has no assertion; idling the main looper runs whatever it posted,
        // so the test only shows that nothing throws.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
