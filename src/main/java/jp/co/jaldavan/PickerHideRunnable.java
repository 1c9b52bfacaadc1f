/*
 * Detaches pickerContainer from parentLayout but keeps both static references, so the same
 * container can be attached again later. The removal needs parentLayout, a view with id 0x7530
 * inside it, and the container. Log lines come before and after the attempt.
 */
package jp.co.jaldavan;

final class PickerHideRunnable implements Runnable {

    public PickerHideRunnable() {
        super();
    }

    @Override
    public void run(){
        DebugLog.logDebug(decodeXorForObfuscation("", 13259),
                String.format(decodeXorForObfuscation("", 3957)));
        if(NAPickerViewAccessor.parentLayout != null
                && NAPickerViewAccessor.parentLayout.findViewById(0x7530) != null
                && NAPickerViewAccessor.pickerContainer != null){
            // Only removed from the tree; the container and the picker inside it stay intact.
            NAPickerViewAccessor.parentLayout.removeView(NAPickerViewAccessor.pickerContainer);
            DebugLog.logDebug(decodeXorForObfuscation("", 8955),
                    String.format(decodeXorForObfuscation("", 4202)));
        }
        DebugLog.logDebug(decodeXorForObfuscation("", 25035),
                String.format(decodeXorForObfuscation("", 4646)));
    }
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
