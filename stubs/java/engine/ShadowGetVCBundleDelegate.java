// Stand-in for libsakasho: virtual currency bundles sent to the engine, by count (see NativeLog).
package engine;

import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;

import jp.obtarel.sakasho.core.delegate.GetVCBundleDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GetVCBundleDelegate.class)
public class ShadowGetVCBundleDelegate {

    @Implementation
    protected static void sendToPlatform(int type, VirtualCurrencyBundle[] bundles, boolean blocking) {
        NativeLog.record("sendToPlatform", type, bundles.length + " bundles", blocking);
    }
}
