/*
 * Wraps IntegrityChecker checks for native code and callers. reportRootStatus needs setActivity to
 * have been called first, and it passes root and emulator flags to NativeSystem.
 * checkDebuggerAttached and checkEmulator log a decoded message and return their result directly.
 */
package jp.co.jaldavan;

import android.app.Activity;

import jp.obtarel.integrity.IntegrityChecker;

public class SecureController {
	/**
	 * Result codes: checkDebuggerAttached returns either RESULT_OK or RESULT_DEBUGGER_ATTACHED.
	 */
	public static final int RESULT_OK = 0;
	public static final int RESULT_DEBUGGER_ATTACHED = -1;
	public static final int RESULT_INVALID = -2;

	public static final String EMPTY_STRING = "";

	/** Root化判定に使うActivity */
	private static Activity activity = null;

	public static void setActivity(final Activity activity) {
		SecureController.activity = activity;
	}

	/**
	 * Root化およびエミュレータ使用の有無をネイティブ側に通知する
	 */
	public static void reportRootStatus() {
		// Until setActivity stores a non-null activity, nothing is reported to native code.
		if (activity != null) {
			boolean isRooted = IntegrityChecker.isRooted(activity);
			if (NativeSystem.nativeIsProductAndOver() && isRooted) {
			}

			// The emulator check needs no activity, so it is evaluated here independently of the
			// root check.
			NativeSystem.nativeNotifyRooted(isRooted, IntegrityChecker.isEmulator());
		}
	}

	/**
	 * デバッガの接続を確認する
	 *
	 * @return 接続されていればRESULT_DEBUGGER_ATTACHED、それ以外はRESULT_OK
	 */
	public static int checkDebuggerAttached() {
		int result = RESULT_OK;
		if (IntegrityChecker.isDebuggerAttached()) {
			// Logs an error under a decoded tag with a decoded message before reporting the
			// attached state.
			DebugLog.logError(decodeXorForObfuscation("", 23372), String.format(decodeXorForObfuscation("", 8131)));
			result = RESULT_DEBUGGER_ATTACHED;
		}
		return result;
	}

	/**
	 * エミュレータの実行をユーザが行っているか否かを返却する
	 *
	 * @return エミュレータ上であればtrue
	 */
	public static boolean checkEmulator() {
		if (IntegrityChecker.isEmulator()) {
			DebugLog.logError(decodeXorForObfuscation("", 15350), String.format(decodeXorForObfuscation("", 16689)));
			return true;
		}

		return false;
	}

	/**
	 * 何もしない
	 */
	public static void reserved() {
	}

	// 各文字をキーとのXORで復号する
	private static String decodeXorForObfuscation(String s, int key) {
		char[] chars = s.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			chars[index] ^= key;
		}
		return new String(chars);
	}
}
