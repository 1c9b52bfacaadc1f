// Stand-in for the game's native library: CameraAccessor's native methods (see NativeLog).
package engine;

import jp.co.jaldavan.CameraAccessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CameraAccessor.class)
public class ShadowCameraAccessor {

    @Implementation
    protected void cameraInitializedCallback(int frameWidth, int frameHeight, int orientation) {
        NativeLog.record("cameraInitializedCallback", frameWidth, frameHeight, orientation);
    }

    @Implementation
    protected void frameCapturedCallback(byte[] cameraData, int frameWidth, int frameHeight, int dataLength,
            int orientation) {
        // Logs the buffer's length, not its bytes, so frames stay out of the log.
        NativeLog.record("frameCapturedCallback", cameraData.length, frameWidth, frameHeight, dataLength, orientation);
    }
}
