/*
 * Receives broadcasts for its owning activity. When the intent's action equals a fixed string, it
 * copies one int extra into the static AULActivity.earphoneState, using 0 when the extra is
 * absent, and logs the new value.
 */
package jp.co.jaldavan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver extends BroadcastReceiver {

	final AULActivity activity;

	ActionReceiver(AULActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(decodeXorForObfuscation("", 13491).equals(intent.getAction())) {
			AULActivity.earphoneState = intent.getIntExtra(decodeXorForObfuscation("", 16476), 0);
			DebugLog.logDebug(decodeXorForObfuscation("", 20004),
					decodeXorForObfuscation("", 7638) + AULActivity.earphoneState);
		}

	}
  /**
   * Each char is XORed with seed and narrowed back to char, so only the low 16 bits of seed affect
   * the result.
   */
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
