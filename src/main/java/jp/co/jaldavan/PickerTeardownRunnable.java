/*
 * Removes the picker built by PickerSetupRunnable, innermost first. The three pickers leave their
 * row, the row leaves the frame, and the frame leaves _sLayout. Then the pickers and frame are
 * nulled and native code is told the picker closed. Nothing is removed unless _sLayout,
 * pickerLayout and pickerRow all exist, so a second call only logs.
 */
package jp.co.jaldavan;

final class PickerTeardownRunnable implements Runnable {
	public PickerTeardownRunnable() {
		super();
	}

	@Override
	public void run() {
		DebugLog.logDebug(decodeXorForObfuscation("", 7630),
				String.format(decodeXorForObfuscation("", 6969)));
		if (NADatePickerAccessor._sLayout != null && NADatePickerAccessor.pickerLayout != null
				&& NADatePickerAccessor.pickerRow != null) {
			NADatePickerAccessor.pickerRow.removeView(NADatePickerAccessor.yearPicker);
			NADatePickerAccessor.pickerRow.removeView(NADatePickerAccessor.monthPicker);
			NADatePickerAccessor.pickerRow.removeView(NADatePickerAccessor.dayPicker);
			NADatePickerAccessor.pickerLayout.removeView(NADatePickerAccessor.pickerRow);
			NADatePickerAccessor._sLayout.removeView(NADatePickerAccessor.pickerLayout);
			// Once these are null, PickerValuesRunnable and VisibilityRunnable skip their work.
			NADatePickerAccessor.yearPicker = null;
			NADatePickerAccessor.monthPicker = null;
			NADatePickerAccessor.dayPicker = null;
			NADatePickerAccessor.pickerLayout = null;
			NADatePickerAccessor.nativeOnClose();
		}
		DebugLog.logDebug(decodeXorForObfuscation("", 29275),
				String.format(decodeXorForObfuscation("", 28508)));
	}
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
