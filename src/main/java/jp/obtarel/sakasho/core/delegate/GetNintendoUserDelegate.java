/*
 * Wraps a single account object in SakashoNintendoUser and sends it to native code with the
 * delegate type and blocking flag; success and failure responses keep the inherited
 * PlatformDelegate handling.
 */
package jp.obtarel.sakasho.core.delegate;

import com.jaldavan.npf.sdk.user.NintendoAccount;

import jp.obtarel.sakasho.core.arch.SakashoNintendoUser;

public class GetNintendoUserDelegate extends PlatformDelegate {
	private static final String logTag = GetNintendoUserDelegate.class
			.getSimpleName();

	static {
		try {
			System.loadLibrary("sakasho");
		} catch (UnsatisfiedLinkError e) {
		}
	}

	public GetNintendoUserDelegate(int type, int tableId) {
		super(type, tableId);
	}

	public final void sendNintendoUser(NintendoAccount nintendo) {
		sendToPlatform(this.delegateType, new SakashoNintendoUser(nintendo),
				this.flagSet);
	}

	private native static void sendToPlatform(int type,
			SakashoNintendoUser user, boolean blocking);
}
