/*
 * Moves the day picker to the stored selectedDay. applyDate posts this to the UI thread after it
 * lowers a day that is past the end of the chosen month.
 */
package jp.co.jaldavan;

final class DayRestoreRunnable implements Runnable {
	DayRestoreRunnable() {
		super();
	}

	@Override
	public void run() {
		NADatePickerAccessor.dayPicker.setValue(NADatePickerAccessor.selectedDay);
	}
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
