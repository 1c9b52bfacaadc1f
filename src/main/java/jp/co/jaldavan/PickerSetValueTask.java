/*
 * When run, moves the shared picker to the stored value. It then reports the resulting displayed
 * string, with the current category, to the native side.
 */
package jp.co.jaldavan;

final class PickerSetValueTask implements Runnable
{
    final int value;

    PickerSetValueTask( int value )
    {
        this.value = value;
    }

    @Override
    public void run()
    {
        // Values above the picker's maximum are dropped silently, as is any call made before the
        // picker exists.
        if ( NAPickerViewAccessor.picker != null && this.value <= NAPickerViewAccessor.picker.getMaxValue() ) {
            NAPickerViewAccessor.picker.setValue( this.value );

            // The value is read back rather than reusing this.value, so the report reflects what
            // the picker actually selected.
            final int current = NAPickerViewAccessor.picker.getValue();
            NAPickerViewAccessor.nativeOnValueChange( NAPickerViewAccessor.category, NAPickerViewAccessor.picker.getDisplayedValues()[ current ] );
        }
    }
}
