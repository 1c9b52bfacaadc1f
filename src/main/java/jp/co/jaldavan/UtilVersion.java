/*
 * Reads this app's version code and version name from PackageManager, using the current
 * Cocos2dxActivity context. Each value is formatted with a decoded format string, together with a
 * flag telling whether the lookup succeeded. A failed lookup still returns a formatted string
 * built from default values.
 */
package jp.co.jaldavan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * バージョン関連ユーティリティクラス
 */
public class UtilVersion {

	private static final String TAG = UtilVersion.class.getSimpleName();
    /**
     * Decoded prefix joined to the simple class name, used as the tag for the debug log lines
     * below.
     */
    private static final String _logTag = decodeXorForObfuscation("", 30155) + TAG;

	/**
	 * バージョンコード取得
	 *
	 * @return バージョンコード
	 */
	public static String getVersionCode() {

		String versionCode = "";
		// The format receives a boolean and then an int. If its conversions do not fit those
		// types, String.format throws IllegalFormatException.
		String versionCodeFormat = decodeXorForObfuscation("", 11741);

		// Needs a non-null context from Cocos2dxActivity; a null here fails at getPackageManager.
		Context context = Cocos2dxActivity.getContext();
		PackageManager packageManager = context.getPackageManager();
		int pkgVerCode = 0;
		boolean success = false;

		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_ACTIVITIES);

			// Uses the int versionCode field of PackageInfo.
			pkgVerCode = packageInfo.versionCode;

			success = true;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		versionCode = String.format(versionCodeFormat, success, pkgVerCode);
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 1628) + versionCode);
		return versionCode;
	}

	/**
	 * バージョンネーム取得
	 *
	 * @return バージョンネーム
	 */
	public static String getVersionName() {

		String versionName = "";
		// Default name, kept only if the package lookup throws.
		String pkgVerName = decodeXorForObfuscation("", 17777);

		Context context = Cocos2dxActivity.getContext();
		PackageManager packageManager = context.getPackageManager();
		boolean success = false;

		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			// The manifest may declare no versionName, in which case this is null and replaces the
			// default.
			pkgVerName = packageInfo.versionName;
			success = true;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		String versionNameFormat = decodeXorForObfuscation("", 6596);
		// Same order as getVersionCode: the success flag first, then the name.
		versionName = String.format(versionNameFormat, success, pkgVerName);
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 20005) + versionName);
		return versionName;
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
