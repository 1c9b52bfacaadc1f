/*
 * Applies the static NADatePickerAccessor.visible flag to the picker frame. It uses GONE rather
 * than INVISIBLE so a hidden frame takes no layout space, and it does nothing when the frame does
 * not exist.
 */
package jp.co.jaldavan;

final class VisibilityRunnable implements Runnable {
	VisibilityRunnable() {
		super();
	}

	@Override
	public void run() {
		if(NADatePickerAccessor.pickerLayout != null) {
			if(NADatePickerAccessor.visible) {
				NADatePickerAccessor.pickerLayout.setVisibility(android.view.View.VISIBLE);
			} else {
				NADatePickerAccessor.pickerLayout.setVisibility(android.view.View.GONE);
			}
		}
	}
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
