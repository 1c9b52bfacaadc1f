/*
 * Loads the sakasho native library once at class initialization and exposes a static native
 * session ID update.
 */
package jp.obtarel.sakasho.core.aoitsuru;

public class SakashoLogin {
	private static final String TAG = SakashoLogin.class.getSimpleName();

	static {
		try {
			System.loadLibrary("sakasho");
		} catch (UnsatisfiedLinkError e) {
		}
	}

	private SakashoLogin() {}

	/**
	 * セッションIDを更新します。
	 */
	public static native void updateSessionId(String sessionId);
}
