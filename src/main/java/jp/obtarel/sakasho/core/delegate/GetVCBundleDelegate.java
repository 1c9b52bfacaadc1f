/*
 * Passes virtual currency bundles to native code as an array copied from the list by toArray,
 * keeping list order, with the delegate type and blocking flag.
 */
package jp.obtarel.sakasho.core.delegate;

import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;

import java.util.List;

public class GetVCBundleDelegate extends PlatformDelegate {
	private static final String logTag = GetVCBundleDelegate.class
			.getSimpleName();

	static {
		try {
			System.loadLibrary("sakasho");
		} catch (UnsatisfiedLinkError e) {
		}
	}

	public GetVCBundleDelegate(int type, int tableId) {
		super(type, tableId);
	}

	public final void sendVirtualCurrencyBundles(List<VirtualCurrencyBundle> bundles)
	{
		// An empty list yields a zero-length array.
		sendToPlatform(this.delegateType, bundles.toArray(new VirtualCurrencyBundle[bundles.size()]), flagSet);
	}

	private native static void sendToPlatform(int type, VirtualCurrencyBundle[] bundles, boolean blocking); 
}
