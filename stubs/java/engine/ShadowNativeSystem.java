// Stand-in for the game's native library: NativeSystem's native methods (see NativeLog).
// Whether this is a product build comes from the system property engine.productAndOver.
package engine;

import jp.co.jaldavan.NativeSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeSystem.class)
public class ShadowNativeSystem {

    @Implementation
    protected static boolean nativeIsProductAndOver() {
        NativeLog.record("nativeIsProductAndOver");
        return Boolean.getBoolean("engine.productAndOver");
    }

    @Implementation
    protected static void nativeAbort() {
        NativeLog.record("nativeAbort");
    }

    @Implementation
    protected static void nativeNotifyRooted(boolean isRooted, boolean isEmulator) {
        NativeLog.record("nativeNotifyRooted", isRooted, isEmulator);
    }
}
