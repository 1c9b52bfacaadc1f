// Stand-in for libsakasho: virtual currency bundles sent to the engine, by count (see NativeLog);
// the engine keeps the last ones it was sent, to buy one later through SakashoPayment.purchase.
package engine;

import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;

import jp.obtarel.sakasho.core.delegate.GetVCBundleDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GetVCBundleDelegate.class)
public class ShadowGetVCBundleDelegate {
    private static VirtualCurrencyBundle[] kept = new VirtualCurrencyBundle[0];

    /** The bundles the engine was sent last. */
    public static synchronized VirtualCurrencyBundle[] kept() {
        return kept;
    }

    @Implementation
    protected static synchronized void sendToPlatform(int type, VirtualCurrencyBundle[] bundles, boolean blocking) {
        kept = bundles;
        NativeLog.record("sendToPlatform", type, bundles.length + " bundles", blocking);
    }
}
