// Stand-in for the game's native library: NAPickerViewAccessor's native method (see NativeLog).
package engine;

import jp.co.jaldavan.NAPickerViewAccessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NAPickerViewAccessor.class)
public class ShadowNAPickerViewAccessor {

    @Implementation
    protected static void nativeOnValueChange(int category, String value) {
        NativeLog.record("nativeOnValueChange", category, value);
    }
}
