/*
 * Sends an authorization result to native code as a wrapped user object plus its JSON response
 * string. Native endBlocking is called first in each path: authorize, onSuccess and onFailure.
 */
package jp.obtarel.sakasho.core.delegate;

import com.jaldavan.npf.sdk.user.NintendoAccount;

import jp.obtarel.sakasho.core.arch.SakashoNintendoUser;

import unnamed.ApiError;

public class FujiyamaAuthorizeDelegate extends PlatformDelegate {
	private static final String logTag = FujiyamaAuthorizeDelegate.class.getSimpleName();

	static {
		try {
			System.loadLibrary("sakasho");
		} catch (UnsatisfiedLinkError e) {
		}
	}

	public FujiyamaAuthorizeDelegate(int type, int tableId) {
		super(type, tableId);
	}

	public final void authorize(NintendoAccount user, String response) {
		// Because endBlocking runs before the send here and before the inherited calls below, it
		// always comes before native code receives a result.
		endBlocking();

		sendToPlatform(this.delegateType, new SakashoNintendoUser(user),
				response, this.flagSet);
	}

	@Override
	public final void onSuccess(byte[] res) {
		endBlocking();

		super.onSuccess(res);
	}

	@Override
	public final void onFailure(ApiError result, byte[] response) {
		endBlocking();
		super.onFailure(result, response);
	}

	native private static void endBlocking();

	private native static void sendToPlatform(int type, SakashoNintendoUser user, String json, boolean blocking); 
}
