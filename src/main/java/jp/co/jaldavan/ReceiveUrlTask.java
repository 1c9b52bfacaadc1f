/*
 * Runnable that reads the data URI of a stored Intent and passes it as a string to
 * AULActivity.nativeOnReceiveURL, logging it first.
 */
package jp.co.jaldavan;

import android.content.Intent;
import android.net.Uri;

class ReceiveUrlTask implements Runnable {
	final AULActivity activity;
	final Intent intent;

	ReceiveUrlTask(AULActivity _activity, Intent _intent) {
		activity = _activity;
		intent = _intent;
	}

	@Override
	public void run() {
		Uri uri = intent.getData();

		// Intents without a data URI are dropped, and the native side is not called.
		if (uri != null) {
			DebugLog.logDebug(decodeString("",14190), decodeString("",12968) + uri.toString());
			AULActivity.nativeOnReceiveURL(uri.toString());
		}
	}
	private static String decodeString(String string1, int key) {
		char [] chars = string1.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char)(int)(chars[i] ^ key);
		}
		return new String(chars);
	}

}
