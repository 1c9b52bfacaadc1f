// Stand-in for the game's native library: AULActivity's native methods (see NativeLog).
package engine;

import android.graphics.Bitmap;

import jp.co.jaldavan.AULActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AULActivity.class)
public class ShadowAULActivity extends ShadowActivity {

    @Implementation
    protected static void nativeOnPermissionRequested(boolean granted) {
        NativeLog.record("nativeOnPermissionRequested", granted);
    }

    /** The engine takes a URL that has something in it. */
    @Implementation
    protected static boolean nativeOnReceiveURL(String urlString) {
        NativeLog.record("nativeOnReceiveURL", urlString);
        // The answer depends only on emptiness: "x" gives true, and "" or null gives false,
        // whatever the URL holds, because the engine's own check of the URL does not run.
        return urlString != null && !urlString.isEmpty();
    }

    @Implementation
    protected static void nativeOnCommonIntentKicked(int result) {
        NativeLog.record("nativeOnCommonIntentKicked", result);
    }

    @Implementation
    protected static void nativeOnSelectedImage(boolean success, int errorCode, Bitmap bitmap) {
        NativeLog.record("nativeOnSelectedImage", success, errorCode,
                bitmap == null ? null : bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Implementation
    protected static void nativeOnShared(int result) {
        NativeLog.record("nativeOnShared", result);
    }

    @Implementation
    protected static void nativeOnNotificationMessageCallback(boolean isGcm, String pushMessage, int pushBadge,
            String pushId, int notificationId) {
        NativeLog.record("nativeOnNotificationMessageCallback", isGcm, pushMessage, pushBadge, pushId, notificationId);
    }

    @Implementation
    protected static void nativeScreenOff() {
        NativeLog.record("nativeScreenOff");
    }

    @Implementation
    protected static void nativeOnReceiveMemoryWarning() {
        NativeLog.record("nativeOnReceiveMemoryWarning");
    }
}
