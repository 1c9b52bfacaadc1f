// Stand-in for libsakasho: results of PlatformBridge calls sent to the engine (see NativeLog).
package engine;

import jp.obtarel.sakasho.core.delegate.PlatformDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PlatformDelegate.class)
public class ShadowPlatformDelegate {

    @Implementation
    protected static void nativeRemoveFromTable(int tabId) {
        NativeLog.record("nativeRemoveFromTable", tabId);
    }

    @Implementation
    protected static void sendToPlatform(int type, String response, boolean blocking) {
        NativeLog.record("sendToPlatform", type, response, blocking);
    }

    /**
     * Logs the code in second place, where the other overload logs the response.
     */
    @Implementation
    protected static void sendToPlatform(int type, int code, String response) {
        NativeLog.record("sendToPlatform", type, code, response);
    }
}
