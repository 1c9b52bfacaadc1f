// Stand-in for the game's native library: NAManagedDataActivity's native methods (see
// NativeLog). The library that its static block loads is this stand-in, so nothing is loaded.
package engine;

import jp.co.jaldavan.NAManagedDataActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(NAManagedDataActivity.class)
public class ShadowNAManagedDataActivity extends ShadowActivity {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void nativeRemoveDownloadDirectory() {
        NativeLog.record("nativeRemoveDownloadDirectory");
    }

    @Implementation
    protected static void nativeRemoveSaveDataDirectory() {
        NativeLog.record("nativeRemoveSaveDataDirectory");
    }
}
