/*
 * Forwards a successful response's bytes to native code unchanged, with the delegate type and
 * blocking flag; failures keep the inherited handling.
 */
package jp.obtarel.sakasho.core.delegate;

public class BytePassPlatformDelegate extends PlatformDelegate {
	private static final String logTag = BytePassPlatformDelegate.class.getSimpleName();

	public BytePassPlatformDelegate(int type, int tableId) {
		super(type, tableId);
	}

	@Override
	public final void onSuccess(byte[] res) {
		sendToPlatform(this.delegateType, res, flagSet);
	}

	private native static void sendToPlatform(int type, byte[] data, boolean blocking);
}
