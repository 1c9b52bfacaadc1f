/*
 * Drives NAPickerViewAccessor and NADatePickerAccessor through their static calls. The calls post
 * work to the main looper, so idle follows nearly every call before views or NativeLog are
 * checked. Before sets up an activity, exits any date picker left over from an earlier test and
 * clears the log.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import engine.NativeLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** List and date pickers, driven by the engine's static calls. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Before
    public void start() {
        Robolectric.buildActivity(AULActivity.class).setup();
        // Exit runs before the log is cleared, so any close it reports doesn't count against the
        // test.
        NADatePickerAccessor.Exit();
        idle();
        NativeLog.clear();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listPickerReportsTheRowUnderItsCategory() {
        // Position and rows are set before Enter; the attribute call passes three labels together
        // with their count.
        NAPickerViewAccessor.setRect(10, 20, 300, 200);
        NAPickerViewAccessor.SetAttribute(new String[] {"red", "green", "blue"}, 3);
        // The 7 given here is the value the row changes are reported under, as the log entry
        // shows.
        NAPickerViewAccessor.Enter(7, 0);
        idle();
        // 30000 is the id the test finds the list picker by in the parent layout.
        assertTrue(NAPickerViewAccessor.parentLayout.findViewById(30000).isShown());
        NAPickerViewAccessor.SetRow(2);
        idle();
        // SetRow(2) reports the third label, blue, under 7.
        assertEquals("[nativeOnValueChange(7, blue)]", NativeLog.calls().toString());
        NAPickerViewAccessor.setVisible(false);
        idle();
        assertEquals(View.GONE, NAPickerViewAccessor.picker.getVisibility());
        NAPickerViewAccessor.Release();
        idle();
        // Release takes the view out of the layout, so the lookup now returns null.
        assertNull(NAPickerViewAccessor.parentLayout.findViewById(30000));
    }

    @Test
    public void datePickerReportsTheChosenDate() {
        // years 2000..2030 (the last row is "unset")
        NADatePickerAccessor.Enter(0, 0, 0, 0, 2000, 2030, 0, 0, 0, 0, 600, 0, 1f, 0.4f);
        idle();
        NADatePickerAccessor.Reset(2024, 1, 28);
        idle();
        NADatePickerAccessor.syncDate();
        // The year labels start at 2000, so index 24 holds "2024".
        assertEquals("2024", NADatePickerAccessor.yearPicker.getDisplayedValues()[24]);
        NADatePickerAccessor.Exit();
        idle();
        // Exit reports the set date and then the close, and clears pickerLayout.
        assertEquals("[nativeOnDateSet(2024, 1, 28), nativeOnClose()]", NativeLog.calls().toString());
        assertNull(NADatePickerAccessor.pickerLayout);
    }

    @Test
    public void datePickerKeepsUnsetFieldsAndMendsADayPastTheMonthsEnd() {
        NADatePickerAccessor.Enter(0, 0, 0, 0, 2000, 2030, 0, 0, 0, 0, 600, 0, 1f, 0.4f);
        idle();
        // -1 leaves each field unset, and syncDate passes the -1 values on unchanged.
        NADatePickerAccessor.Reset(-1, -1, -1);
        idle();
        NADatePickerAccessor.syncDate();
        // Day 30 is past the end of this month, so the day wheel is moved to 27, and 27 is what
        // syncDate reports.
        NADatePickerAccessor.Reset(2023, 1, 30);
        idle();
        NADatePickerAccessor.syncDate();
        idle();
        assertEquals("[nativeOnDateSet(-1, -1, -1), nativeOnDateSet(2023, 1, 27)]", NativeLog.calls().toString());
        assertEquals(27, NADatePickerAccessor.dayPicker.getValue());
    }
}
