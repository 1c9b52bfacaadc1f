/*
 * Listens for picker changes and sends the newly selected displayed string, with the current
 * category, to the native side.
 */
package jp.co.jaldavan;

import android.widget.NumberPicker;

final class PickerValueChangeListener implements NumberPicker.OnValueChangeListener
{
    @Override
    public void onValueChange( NumberPicker picker, int oldVal, int newVal )
    {
        // Reads the shared NAPickerViewAccessor.picker rather than the picker argument, so it
        // reports that instance's value.
        final int value = NAPickerViewAccessor.picker.getValue();
        NAPickerViewAccessor.nativeOnValueChange( NAPickerViewAccessor.category, NAPickerViewAccessor.picker.getDisplayedValues()[ value ] );
    }
}
