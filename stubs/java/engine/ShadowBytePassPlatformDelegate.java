// Stand-in for libsakasho: byte results sent to the engine, recorded as UTF-8 text (see NativeLog).
package engine;

import java.nio.charset.StandardCharsets;

import jp.obtarel.sakasho.core.delegate.BytePassPlatformDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BytePassPlatformDelegate.class)
public class ShadowBytePassPlatformDelegate {

    @Implementation
    protected static void sendToPlatform(int type, byte[] data, boolean blocking) {
        NativeLog.record("sendToPlatform", type,
                data == null ? null : new String(data, StandardCharsets.UTF_8), blocking);
    }
}
