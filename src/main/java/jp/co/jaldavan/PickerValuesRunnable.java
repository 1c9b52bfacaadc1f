/*
 * Moves the three pickers to a given date on the UI thread, and does nothing if any picker is
 * missing. It reverses the mapping in applyDate: -1 picks each column's unset position, a year is
 * shifted down by minYear, and month and day are used as 0-based positions.
 */
package jp.co.jaldavan;

final class PickerValuesRunnable implements Runnable {
	final int year;
	final int month;
	final int day;

	PickerValuesRunnable(int year, int month, int day) {
		super();
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void run() {
		if(NADatePickerAccessor.yearPicker != null && NADatePickerAccessor.monthPicker != null
				&& NADatePickerAccessor.dayPicker != null) {
			if(year == -1) {
				NADatePickerAccessor.yearPicker.setValue(NADatePickerAccessor.maxYear
						- NADatePickerAccessor.minYear);
			} else {
				// Example: minYear 1990 and year 1995 select position 5.
				NADatePickerAccessor.yearPicker.setValue(year - NADatePickerAccessor.minYear);
			}
			if(month == -1) {
				NADatePickerAccessor.monthPicker.setValue(12);
			} else {
				NADatePickerAccessor.monthPicker.setValue(month);
			}
			if(day == -1) {
				NADatePickerAccessor.dayPicker.setValue(31);
			} else {
				NADatePickerAccessor.dayPicker.setValue(day);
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
