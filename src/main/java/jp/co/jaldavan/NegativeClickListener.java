/*
 * Handles the No button of the confirmation dialog. It does nothing, so the dialog just closes and
 * no data is cleared.
 */
package jp.co.jaldavan;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

	final ConfirmClickListener owner;

	NegativeClickListener(ConfirmClickListener mOwner) {
		owner = mOwner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// no action
	}
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
