/*
 * Builds a three-column date picker on the UI thread and adds it to NADatePickerAccessor._sLayout.
 * Every created view and the year range go into NADatePickerAccessor's static fields. The change
 * listener and the value, visibility and teardown runnables later read those fields. Each column
 * gets one extra last position that means unset, with the same label as the year column's last
 * entry. layoutOrder sets the column order. Sizes come from the display height times scale and
 * from the width offsetX.
 */
package jp.co.jaldavan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jaldavan.zaaa.R;

import org.cocos2dx.lib.Cocos2dxHelper;

final class PickerSetupRunnable implements Runnable {

	final int maxYear;
	final int minYear;
	/**
	 * 0 gives day, month, year; 1 gives month, day, year; any other value gives year, month, day.
	 */
	final int layoutOrder;

	PickerSetupRunnable(int minYear, int maxYear, int layoutOrder) {
		this.minYear = minYear;
		this.maxYear = maxYear;
		this.layoutOrder = layoutOrder;
	}

	@Override
	public void run() {
		final Activity activity = Cocos2dxHelper.getActivity();
		// The theme is set before the pickers are created, so the pickers built from this context
		// get the Picker style.
		activity.setTheme(R.style.Picker);
		final Context context = activity;
		NADatePickerAccessor.yearPicker = new NumberPicker(context);
		NADatePickerAccessor.monthPicker = new NumberPicker(context);
		NADatePickerAccessor.dayPicker = new NumberPicker(context);

		// Blocking descendant focus keeps each picker's inner text field from taking focus, so
		// values change only by scrolling.
		NADatePickerAccessor.yearPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		NADatePickerAccessor.monthPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		NADatePickerAccessor.dayPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// set white background
		NADatePickerAccessor.yearPicker.setBackgroundColor(Color.WHITE);
		NADatePickerAccessor.monthPicker.setBackgroundColor(Color.WHITE);
		NADatePickerAccessor.dayPicker.setBackgroundColor(Color.WHITE);
		// make opaque
		NADatePickerAccessor.yearPicker.getBackground().setAlpha(255);
		NADatePickerAccessor.monthPicker.getBackground().setAlpha(255);
		NADatePickerAccessor.dayPicker.getBackground().setAlpha(255);

		// Every position starts at 0. Month 0 to 11 is a real month and 12 is unset. Day 0 to 30
		// is a real day and 31 is unset. Year 0 to maxYear-minYear is a year, and the last one is
		// unset.
		NADatePickerAccessor.yearPicker.setMinValue(0);
		NADatePickerAccessor.monthPicker.setMinValue(0);
		NADatePickerAccessor.dayPicker.setMinValue(0);
		NADatePickerAccessor.monthPicker.setMaxValue(12);
		NADatePickerAccessor.dayPicker.setMaxValue(31);
		NADatePickerAccessor.minYear = minYear;
		NADatePickerAccessor.maxYear = maxYear;
		NADatePickerAccessor.yearPicker
				.setMaxValue(NADatePickerAccessor.maxYear - NADatePickerAccessor.minYear);
		// Example: minYear 2000 and maxYear 2010 give 11 labels, 2000 to 2009 and then the unset
		// label at index 10. So maxYear itself can never be chosen.
		String yearTextValues[] = new String[maxYear - minYear + 1];
		for (int i = 0; i < maxYear - minYear + 1; i++) {
			yearTextValues[i] = NADatePickerAccessor.minYear + i + "";
			if (i == maxYear - minYear) {
				yearTextValues[i] = decodeXorForObfuscation("", 30837);
			}
		}
		NADatePickerAccessor.yearPicker.setDisplayedValues(yearTextValues);
		// Months are labelled 1 to 12 while their values stay 0 to 11, the Calendar convention
		// applyDate relies on.
		String monthTextValues[] = new String[13];
		for (int i = 0; i < 12; i++) {
			monthTextValues[i] = (i + 1) + "";
		}
		monthTextValues[12] = yearTextValues[maxYear - minYear];
		NADatePickerAccessor.monthPicker.setDisplayedValues(monthTextValues);
		String dayTextValues[] = new String[32];
		for (int i = 0; i < 31; i++) {
			dayTextValues[i] = (i + 1) + "";
		}
		dayTextValues[31] = yearTextValues[maxYear - minYear];
		NADatePickerAccessor.dayPicker.setDisplayedValues(dayTextValues);
		// Each picker gets its own listener, but all of them call the same static applyDate.
		NADatePickerAccessor.yearPicker.setOnValueChangedListener(new DatePickerChangeListener());
		NADatePickerAccessor.monthPicker.setOnValueChangedListener(new DatePickerChangeListener());
		NADatePickerAccessor.dayPicker.setOnValueChangedListener(new DatePickerChangeListener());
		final WindowManager windowManager = Cocos2dxHelper.getActivity().getWindowManager();

		NADatePickerAccessor.pickerLayout = new FrameLayout(Cocos2dxHelper.getActivity()
				.getWindow().getDecorView().getContext());
        // Example: a 1920 px tall display with scale 0.4 gives a 768 px picker row inside a
        // bottom-aligned 729 px frame.
        int pickerHeight = (int) (windowManager.getDefaultDisplay().getHeight() * NADatePickerAccessor.scale);
        int frameHeight = (int) (pickerHeight * 0.95);
		FrameLayout.LayoutParams innerLayoutParams = new FrameLayout.LayoutParams(
                NADatePickerAccessor.offsetX, frameHeight, Gravity.BOTTOM);
		NADatePickerAccessor.pickerLayout.setLayoutParams(innerLayoutParams);
		// The left padding centres content offsetX wide; a 1080 px wide display with offsetX 900
		// gets 90 px.
		NADatePickerAccessor.pickerLayout.setPadding(
				(windowManager.getDefaultDisplay().getWidth() - NADatePickerAccessor.offsetX) / 2, 0, 0, 0);
		NADatePickerAccessor.pickerRow = new LinearLayout(Cocos2dxHelper.getActivity()
				.getWindow().getDecorView().getContext());
		NADatePickerAccessor.pickerRow.setLayoutParams(new LinearLayout.LayoutParams(
				NADatePickerAccessor.offsetX, pickerHeight));
		NADatePickerAccessor.pickerLayout.addView(NADatePickerAccessor.pickerRow);
		// One params object is shared by the three columns; each asks for a third of offsetX, and
		// weight 1 splits the row equally.
		LinearLayout.LayoutParams rowLayoutItemParams = new LinearLayout.LayoutParams(
				NADatePickerAccessor.offsetX / 3, pickerHeight);
		rowLayoutItemParams.weight = 1.0f;
		NADatePickerAccessor.yearPicker.setLayoutParams(rowLayoutItemParams);
		NADatePickerAccessor.monthPicker.setLayoutParams(rowLayoutItemParams);
		NADatePickerAccessor.dayPicker.setLayoutParams(rowLayoutItemParams);
		switch (layoutOrder) {
		case 0:
			NADatePickerAccessor.pickerRow.addView(NADatePickerAccessor.dayPicker);
			NADatePickerAccessor.pickerRow.addView(NADatePickerAccessor.monthPicker);
			NADatePickerAccessor.pickerRow.addView(NADatePickerAccessor.yearPicker);
			break;
		case 1:
			NADatePickerAccessor.pickerRow.addView(NADatePickerAccessor.monthPicker);
			NADatePickerAccessor.pickerRow.addView(NADatePickerAccessor.dayPicker);
			NADatePickerAccessor.pickerRow.addView(NADatePickerAccessor.yearPicker);
			break;
		default:
			NADatePickerAccessor.pickerRow.addView(NADatePickerAccessor.yearPicker);
			NADatePickerAccessor.pickerRow.addView(NADatePickerAccessor.monthPicker);
			NADatePickerAccessor.pickerRow.addView(NADatePickerAccessor.dayPicker);
			break;
		}
		// The frame is attached only after it is fully configured, and _sLayout must already be
		// non-null here.
		NADatePickerAccessor._sLayout.addView(NADatePickerAccessor.pickerLayout);
	}
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
