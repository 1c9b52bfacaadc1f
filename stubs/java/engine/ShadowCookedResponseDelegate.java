// Stand-in for libsakasho: response cooking passes the bytes through unchanged.
package engine;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CookedResponseDelegate.class)
public class ShadowCookedResponseDelegate {

    @Implementation
    protected static boolean initializeNative() {
        return true;
    }

    @Implementation
    protected byte[] cookResponse(byte[] rawResp) {
        return rawResp;
    }
}
