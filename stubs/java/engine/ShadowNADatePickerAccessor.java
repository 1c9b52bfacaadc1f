// Stand-in for the game's native library: NADatePickerAccessor's native methods (see NativeLog).
package engine;

import jp.co.jaldavan.NADatePickerAccessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NADatePickerAccessor.class)
public class ShadowNADatePickerAccessor {

    @Implementation
    protected static void nativeOnDateSet(int year, int month, int day) {
        // Records the date, and the engine receives nothing.
        NativeLog.record("nativeOnDateSet", year, month, day);
    }

    @Implementation
    protected static void nativeOnClose() {
        NativeLog.record("nativeOnClose");
    }
}
