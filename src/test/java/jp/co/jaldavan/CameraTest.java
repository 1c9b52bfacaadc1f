/*
 * Exercises CameraAccessor's static lifecycle with two shadow cameras registered: id 0 back-facing
 * at 90 degrees and id 1 front-facing at 270. Each test initializes with a texture number and
 * opens a camera, then checks what the engine heard through NativeLog, which records each native
 * callback with its arguments. The After step deletes the camera so static state doesn't carry
 * over into the next test.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import engine.NativeLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The live camera preview that the engine draws from a GL texture (CameraAccessor). */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class CameraTest {

    /**
     * Registers camera info with ShadowCamera; it must run before the activity or the accessor
     * looks for cameras.
     */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Before
    public void start() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        Robolectric.buildActivity(AULActivity.class).setup();
        // Cleared after setup so the log holds only the camera calls made by the test.
        NativeLog.clear();
    }

    @After
    public void end() {
        CameraAccessor.deleteCamera();
    }

    @Test
    public void streamsFramesFromTheChosenCameraAndSwitches() {
        CameraAccessor.initializeCamera(5);
        // Per the log below, this first open reports orientation 270, the front camera's; the
        // switch later moves to id 0 at 90 degrees.
        assertEquals(CameraAccessor.FACING_BACK_INDEX, CameraAccessor.runCamera(true));
        // the camera hardware (played here) delivers a preview frame and a texture frame
        CameraAccessor accessor = ReflectionHelpers.getStaticField(CameraAccessor.class, "instance");
        Camera camera = ReflectionHelpers.getField(accessor, "camera");
        // The buffer is one 640x480 frame at 12 bits per pixel: 640 * 480 * 3 / 2 = 460800, the
        // size that appears twice in the frameCapturedCallback entry.
        Shadows.shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        accessor.onFrameAvailable(accessor);
        // A new frame was signalled just above, so the first update reports true and the second,
        // with no new frame since, reports false.
        assertTrue(CameraAccessor.updateTexture());
        assertFalse(CameraAccessor.updateTexture());

        // Switching releases the open camera and opens id 0, which adds the second initialized
        // callback at 90 degrees.
        assertEquals(CameraAccessor.NO_CAMERA_INDEX, CameraAccessor.switchCameraInput());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(Shadows.shadowOf(camera).isReleased());
        assertEquals("[cameraInitializedCallback(640, 480, 270), frameCapturedCallback(460800, 640, 480, 460800, 270), "
                + "cameraInitializedCallback(640, 480, 90)]", NativeLog.calls().toString());
    }

    @Test
    public void reopensAfterPauseAndStopsForGood() {
        CameraAccessor.initializeCamera(5);
        CameraAccessor.runCamera(false);
        CameraAccessor.onPause();
        // Pause then resume reopens the camera, which is why the log holds two entries.
        CameraAccessor.onResume();
        assertEquals(2, NativeLog.calls().size());
        CameraAccessor.recreateGLTexture(6);
        CameraAccessor.onResume();
        // After recreateGLTexture(6) neither the second resume nor the stop adds a log entry, and
        // switching after the stop returns 0.
        CameraAccessor.stopCamera();
        assertEquals(2, NativeLog.calls().size());
        assertEquals(0, CameraAccessor.switchCameraInput());
    }
}
