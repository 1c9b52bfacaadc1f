/*
 * Takes down the picker view for good. Unlike hiding, it also removes the picker from its
 * container and nulls both picker and pickerContainer, so both must be built again before reuse.
 * Log lines come before and after the attempt.
 */
package jp.co.jaldavan;

final class PickerRemoveRunnable implements Runnable {

    public PickerRemoveRunnable() {
        super();
    }

    @Override
    public void run() {

        DebugLog.logDebug(decodeXorForObfuscation("", 30454),
                String.format(decodeXorForObfuscation("", 23101)));

        // This is the same guard as hiding: parentLayout, a view with id 0x7530 inside it, and a
        // container must all exist.
        if (NAPickerViewAccessor.parentLayout != null&&
            NAPickerViewAccessor.parentLayout.findViewById(0x7530) != null &&
            NAPickerViewAccessor.pickerContainer != null) {
            // The picker is removed from the container first, and it may already be null.
            if (NAPickerViewAccessor.picker != null) {
                NAPickerViewAccessor.pickerContainer.removeView(NAPickerViewAccessor.picker);
                NAPickerViewAccessor.picker = null;
            }
            NAPickerViewAccessor.parentLayout.removeView(NAPickerViewAccessor.pickerContainer);
            NAPickerViewAccessor.pickerContainer =null;
            DebugLog.logDebug(decodeXorForObfuscation("", 30903),
                    String.format(decodeXorForObfuscation("", 1454)));
        }
        DebugLog.logDebug(decodeXorForObfuscation("", 11249),
                String.format(decodeXorForObfuscation("", 12036)));

    }
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
