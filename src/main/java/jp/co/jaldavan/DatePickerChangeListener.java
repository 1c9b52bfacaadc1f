/*
 * Turns the three picker positions into a date and passes it to native code whenever any picker
 * changes. The last position of each picker means unset and becomes -1. When all three are set, a
 * day that does not exist in that month is stepped down until Calendar accepts it. The corrected
 * day is then pushed back to the day picker on the UI thread.
 */
package jp.co.jaldavan;

import android.widget.NumberPicker;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxHelper;

class DatePickerChangeListener implements NumberPicker.OnValueChangeListener {

	public static void applyDate() {
		int selectedYear = NADatePickerAccessor.yearPicker.getValue();
		int selectedMonth = NADatePickerAccessor.monthPicker.getValue();
		int selectedDay = NADatePickerAccessor.dayPicker.getValue();
		// Example: minYear 1950 and maxYear 2020 give positions 0 to 70. Position 70 is unset, and
		// position 5 becomes 1955.
		if (selectedYear == NADatePickerAccessor.maxYear - NADatePickerAccessor.minYear) {
			selectedYear = -1;
		} else {
			selectedYear += NADatePickerAccessor.minYear;
		}
		if (selectedMonth == 12) {
			selectedMonth = -1;
		}
		if (selectedDay == 31) {
			selectedDay = -1;
		}
		if (selectedYear != -1 && selectedMonth != -1 && selectedDay != -1) {
			// 実際に存在する日時かチェック(存在しない日付を指定された場合は存在する日付に変更)
			Calendar calendar = Calendar.getInstance();
			calendar.setLenient(false);
			NADatePickerAccessor.selectedDay = selectedDay;
			do {
				try {
					// Picker months are 0 to 11, like Calendar months, and day positions are
					// 0-based, hence the +1. Example: 2023, month 1, position 30 fails for days
					// 31, 30 and 29 and stops at position 27.
					calendar.set(selectedYear, selectedMonth, selectedDay + 1);
					calendar.getTime();
					break;
				} catch (IllegalArgumentException e) {
					selectedDay--;
					continue;
				}
			} while (true);
			if (selectedDay != NADatePickerAccessor.selectedDay) {
				NADatePickerAccessor.selectedDay = selectedDay;
				Cocos2dxHelper.getActivity().runOnUiThread(new DayRestoreRunnable());
			}
		}
		// The day passed here is the 0-based picker position, not the day of the month.
		NADatePickerAccessor.nativeOnDateSet(selectedYear, selectedMonth, selectedDay);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
		applyDate();
	}
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
