/*
 * A static bridge lets the native side open, reset, show or hide and close a date picker drawn
 * over a Cocos2d-x activity. Enter first calls Exit and then records the offsets, scale and
 * visibility in static fields. Enter, Exit, Reset and SetVisible each queue a runnable on the UI
 * thread with runOnUiThread, so the widgets change later and not within the call itself. The
 * teardown is queued before the setup, so the old picker is removed before a new one is built.
 * Results return through the two native methods, and syncDate pushes the current date through
 * DatePickerChangeListener.
 */
package jp.co.jaldavan;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.cocos2dx.lib.Cocos2dxHelper;

public class NADatePickerAccessor {

	private static final int YEAR_INDEX = 0;
	private static final int MONTH_INDEX = 1;
	private static final int DAY_INDEX = 2;
	private static final int MONTHS_PER_YEAR = 12;
	private static final int MAX_DAYS_PER_MONTH = 31;
	private static final int MIN_YEAR = 1900;

	// Date picker target layout
	static FrameLayout pickerLayout = null;
	static LinearLayout pickerRow = null;
	/**
	 * These widget references start as null and are changed only by the runnables queued on the UI
	 * thread.
	 */
	static NumberPicker yearPicker = null;
	static NumberPicker monthPicker	= null;
	static NumberPicker dayPicker = null;
	// Picker widget location offsets
	static int offsetX = 0;
	private static int offsetY = 0;
	// Scaling ratios
	private static float scaleX = 1.0f;
	/**
	 * This field holds the scale_y argument of Enter, and getRealHeight reads it.
	 */
	static float scale = 1.0f;
	// Layout set through setLayout
	static FrameLayout _sLayout = null;

	/**
	 * Enter resets this flag to true, and SetVisible overwrites it.
	 */
	static boolean visible = true;
	
	/**
	 * This only stores the reference and posts nothing to the UI thread.
	 */
	public static void setLayout(FrameLayout layout) {
		_sLayout = layout;
	}
	
	/**
	 * The flag is written before the runnable is posted, because VisibilityRunnable takes no
	 * arguments and runs only after this write.
	 */
	public static void SetVisible(boolean visible) {
		NADatePickerAccessor.visible = visible;
		Cocos2dxHelper.getActivity().runOnUiThread(new VisibilityRunnable());
	}

	/* *************************************************************
	 * Picker values
	 * *************************************************************/

	static int maxYear;
	static int minYear;
	static int selectedDay;

	
	/**************************************************************
	 * Picker setup functions
	 **************************************************************/

	public static void Enter(int initYear, int initMonth, int initDay, int initLastMonth, int initFirstYear, int initMaxYear, int initMinMonth, int initLastDay, int initFirstDay, int initFirstMonth, int offset_x, int offset_y, float scale_x, float scale_y) {
		// Close a picker if already opened or left opened
		NADatePickerAccessor.Exit();
		
		// Keep track of offsets and scale for widget size and placement
		offsetX = offset_x;
		offsetY = offset_y;
		scaleX = scale_x;
		scale = scale_y;
		visible = true;

		// PickerSetupRunnable receives initFirstYear, initMaxYear and initYear, in that order. It
		// is queued after the teardown that Exit posted.
		Cocos2dxHelper.getActivity().runOnUiThread(new PickerSetupRunnable(initFirstYear, initMaxYear, initYear));
		
		// The log tag and the message both come from the XOR helper.
		DebugLog.logDebug(decodeXorForObfuscation("", 28843),
				String.format(decodeXorForObfuscation("", 32274)));
	}

	/**
	 * This returns as soon as the teardown is queued, before the picker is actually removed.
	 */
	public static void Exit() {
		DebugLog.logDebug(decodeXorForObfuscation("", 32261),
				String.format(decodeXorForObfuscation("", 2288)));
		Cocos2dxHelper.getActivity().runOnUiThread(new PickerTeardownRunnable());
		DebugLog.logDebug(decodeXorForObfuscation("", 2463),
				String.format(decodeXorForObfuscation("", 21831)));
	}

	public static void Reset(int initYear, int initMonth, int initDay) {
		DebugLog.logDebug(decodeXorForObfuscation("", 8100),
				String.format(decodeXorForObfuscation("", 5157)));
		// Only the shown values change, and the picker is not rebuilt.
		Cocos2dxHelper.getActivity().runOnUiThread(new PickerValuesRunnable(initYear, initMonth, initDay));
		DebugLog.logDebug(decodeXorForObfuscation("", 31639),
				String.format(decodeXorForObfuscation("", 29633)));
	}

	
	/**************************************************************
	 * Picker state synchronization and data extraction
	 **************************************************************/

	public static void syncDate() {
		DebugLog.logDebug(decodeXorForObfuscation("", 22753),
				String.format(decodeXorForObfuscation("", 20036)));
		// applyDate runs on the caller's thread, unlike the other entry points, which post to the
		// UI thread.
		DatePickerChangeListener.applyDate();
		DebugLog.logDebug(decodeXorForObfuscation("", 16369),
				String.format(decodeXorForObfuscation("", 28411)));
	}

	/**************************************************************
	 * Native interface
	 **************************************************************/
	public static native void nativeOnDateSet(int year, int month, int day);

	/**
	 * These are native callbacks for a chosen date and for closing the picker.
	 */
	public static native void nativeOnClose();
	
	/**
	 * The default display height is multiplied by the vertical scale. For example, a height of
	 * 1920 with a scale of 0.5 returns 960.0.
	 */
	public static float getRealHeight() {
		return Cocos2dxHelper.getActivity().getWindowManager().getDefaultDisplay().getHeight() * scale;
	}

	/**
	 * Each char is XORed with the key, so applying the same key twice returns the input.
	 */
	private static String decodeXorForObfuscation(String s, int key) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= key;
		}
		return new String(chars);
	}
}
