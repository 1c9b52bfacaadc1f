// Stand-in for the game's native library: NAGyroscope's native method (see NativeLog).
package engine;

import jp.co.jaldavan.NAGyroscope;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NAGyroscope.class)
public class ShadowNAGyroscope {

    @Implementation
    protected static void onSensorChanged(float x, float y, float z, long timestamp) {
        NativeLog.record("onSensorChanged", x, y, z, timestamp);
    }
}
