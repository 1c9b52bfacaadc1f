/*
 * When run, asks NAPickerViewAccessor to create the picker; it holds no state of its own.
 */
package jp.co.jaldavan;

final class PickerCreateTask implements Runnable
{
    @Override
    public void run()
    {
        NAPickerViewAccessor.createPicker();
    }
}
