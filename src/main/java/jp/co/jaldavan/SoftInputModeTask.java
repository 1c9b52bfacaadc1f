/*
 * Sets the soft keyboard mode of the current AULActivity window: the keyboard is always hidden,
 * and the screen pans when resize is true.
 */
package jp.co.jaldavan;

import android.view.Window;
import android.view.WindowManager;

final class SoftInputModeTask implements Runnable {
    final boolean resize;

    SoftInputModeTask(boolean _resize) {
        resize = _resize;
    }

    @Override
    public void run() {
        // Does nothing when there is no activity instance or window.
        if (AULActivity.instance == null) {
            return;
        }

        Window window = AULActivity.instance.getWindow();
        if (window == null) {
            return;
        }

        // true: ADJUST_PAN combined with STATE_ALWAYS_HIDDEN; false: STATE_ALWAYS_HIDDEN alone,
        // which leaves the adjust flags unset.
        if (true == resize) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        DebugLog.logDebug(decodeString("",55), decodeString("",26157));
    }
	private static String decodeString(String string1, int key) {
		char [] chars = string1.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char)(int)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
