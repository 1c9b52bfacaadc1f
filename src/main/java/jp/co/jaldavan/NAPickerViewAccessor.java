/*
 * Holds the settings for one Android NumberPicker in static fields shared by its methods. Each
 * public static call records its arguments in those fields, then posts a task to the UI thread of
 * the activity that Cocos2dxHelper returns. SetAttribute stores the labels and the row count, and
 * setRect stores the bounds. createPicker then builds a container sized by buildLayoutParams and a
 * fresh picker from the stored values. Values must be stored before the posted task that reads
 * them runs, because writes happen on the calling thread and reads happen later on the UI thread.
 */
package jp.co.jaldavan;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.jaldavan.zaaa.R;

import org.cocos2dx.lib.Cocos2dxHelper;

public class NAPickerViewAccessor {
    private static final int PICKER_ID = 30000;
    /**
     * These fields are package-private, so other classes in this package can reach the current
     * picker and its containers.
     */
    static NumberPicker picker = null;
    static FrameLayout pickerContainer = null;
    static FrameLayout parentLayout = null;
    
    /**
     * Stored as edges rather than as a width and height. For example, setRect(10, 20, 300, 400)
     * gives left 10, top 20, right 310 and bottom 420.
     */
    private static Rect bounds = new Rect(0, 0, 640, 940);
    private static int valueCount = 0;
    /**
     * Holds the value passed to the most recent Enter call.
     */
    static int category = 0;
    private static String[] displayedValues = null;
    
    public static void setParentLayout(FrameLayout layout)
    {
        Activity activity = Cocos2dxHelper.getActivity();
        // The theme is set before parentLayout is assigned, which happens before any picker can be
        // created.
        activity.setTheme(R.style.Picker);
        parentLayout = layout;
    }
    
    public static void Release() {
        DebugLog.logDebug(decodeXorForObfuscation("", 4094), String.format(decodeXorForObfuscation("", 17048)));
        Cocos2dxHelper.getActivity().runOnUiThread(new PickerRemoveRunnable());
        DebugLog.logDebug(decodeXorForObfuscation("", 5532), String.format(decodeXorForObfuscation("", 29539)));
    }
    
    public static void Enter(int category, int val) {
        NAPickerViewAccessor.category = category;
        DebugLog.logDebug(decodeXorForObfuscation("", 5658), String.format(decodeXorForObfuscation("", 2438)));
        Cocos2dxHelper.getActivity().runOnUiThread(new PickerAddRunnable());
        DebugLog.logDebug(decodeXorForObfuscation("", 31412), String.format(decodeXorForObfuscation("", 28379)));
    }
    
    public static void Exit() {
        DebugLog.logDebug(decodeXorForObfuscation("", 14257), String.format(decodeXorForObfuscation("", 26896)));
        Cocos2dxHelper.getActivity().runOnUiThread(new PickerHideRunnable());
        DebugLog.logDebug(decodeXorForObfuscation("", 24359), String.format(decodeXorForObfuscation("", 20913)));
    }
    
    public static void SetRow(int row) {
        DebugLog.logDebug(decodeXorForObfuscation("", 12500), String.format(decodeXorForObfuscation("", 87)));
        Cocos2dxHelper.getActivity().runOnUiThread(new PickerSetValueTask(row));
        DebugLog.logDebug(decodeXorForObfuscation("", 7616), String.format(decodeXorForObfuscation("", 24255)));
    }
    
    public static void SetAttribute(String[] valueList, int rowCount) {
        DebugLog.logDebug(decodeXorForObfuscation("", 14347), String.format(decodeXorForObfuscation("", 205)));
        // The array is stored by reference, with no copy. The caller must not change it before the
        // posted PickerCreateTask has read it.
        displayedValues = valueList;
        valueCount = rowCount;
        Cocos2dxHelper.getActivity().runOnUiThread(new PickerCreateTask());
        DebugLog.logDebug(decodeXorForObfuscation("", 13941), String.format(decodeXorForObfuscation("", 24104)));
    }
    
    

    public static native void nativeOnValueChange(int category, String value);

    public static void setVisible(final boolean visible) {
        Cocos2dxHelper.getActivity().runOnUiThread(new PickerVisibilityTask(visible));
    }

    public static void setRect(int x, int y, int w, int h) {
        DebugLog.logDebug(decodeXorForObfuscation("", 31569), String.format(decodeXorForObfuscation("", 24173)));
        // Converts the width and height into right and bottom edges, so buildLayoutParams can read
        // them back through width() and height().
        bounds.set(x, y, x + w, y + h);
        Cocos2dxHelper.getActivity().runOnUiThread(new PickerLayoutTask());
        DebugLog.logDebug(decodeXorForObfuscation("", 22600), String.format(decodeXorForObfuscation("", 6230)));
    }

    static boolean createPicker() {
        boolean result = false;
        DebugLog.logDebug(decodeXorForObfuscation("", 7812), String.format(decodeXorForObfuscation("", 15807)));
        
        // If setParentLayout has not run yet, returns false and builds nothing.
        if (parentLayout == null)
        {
            DebugLog.logDebug(decodeXorForObfuscation("", 2673), String.format(decodeXorForObfuscation("", 19442)));
            return result;
        }
        
        // The container is made once and reused. On later calls only the old picker is detached
        // and its listener cleared, so the old picker cannot report changes after it is replaced.
        if (pickerContainer == null) {
            pickerContainer = new FrameLayout(Cocos2dxHelper.getActivity().getWindow().getDecorView().getContext());
            if (pickerContainer == null) {
                DebugLog.logError(decodeXorForObfuscation("", 14520), String.format(decodeXorForObfuscation("", 10550)));
                return result;
            }

            FrameLayout.LayoutParams params = NAPickerViewAccessor.buildLayoutParams();
            pickerContainer.setLayoutParams(params);
        } else if (picker != null) {
            pickerContainer.removeView(picker);
            picker.setOnValueChangedListener(null);
            picker = null;
        }

        picker = new NumberPicker(Cocos2dxHelper.getActivity());
        if (picker == null) {
            DebugLog.logError(decodeXorForObfuscation("", 9062), String.format(decodeXorForObfuscation("", 23337)));
            return result;
        }

        picker.setId(PICKER_ID);
        picker.setMinValue(0);
        // Rows are indexed from 0. A rowCount of 5 gives rows 0 to 4, and displayedValues must
        // hold at least that many labels.
        picker.setMaxValue(valueCount - 1);
        picker.setDisplayedValues(displayedValues);
        DebugLog.logDebug(decodeXorForObfuscation("", 31510), String.format(decodeXorForObfuscation("", 25859), valueCount, displayedValues.length));
        
        picker.setOnValueChangedListener(new PickerValueChangeListener());

        // The value -1 has every bit set, which as an ARGB colour is opaque white. The next line
        // then forces full alpha on the background.
        picker.setBackgroundColor(-1);
        picker.getBackground().setAlpha(255);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        picker.setLayoutParams(params);
        picker.setDescendantFocusability(393216);

        pickerContainer.addView(picker);
        result = true;
        DebugLog.logDebug(decodeXorForObfuscation("", 7356), String.format(decodeXorForObfuscation("", 30653)));

        return result;
    }

    /**
     * Sizes the view from the bounds and places it with left and top margins. For example, bounds
     * (10, 20, 310, 420) give a 300 by 400 view with margins 10 and 20.
     */
    static FrameLayout.LayoutParams buildLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width(), bounds.height(), 0x0);
        params.leftMargin = bounds.left;
        params.topMargin = bounds.top;
        DebugLog.logDebug(decodeXorForObfuscation("", 22155), String.format(decodeXorForObfuscation("", 9928), params.leftMargin, params.topMargin, params.width, params.height));
        return params;
    }

    /* XORs every character of the string with the given key */
    private static String decodeXorForObfuscation(String s, int key) {
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // XOR with the same key is its own inverse, so applying it twice returns the input. An
            // empty string gives an empty result.
            chars[index] ^= key;
        }
        return new String(chars);
    }
}
