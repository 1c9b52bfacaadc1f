/*
 * Attaches the shared pickerContainer to parentLayout, then logs.
 */
package jp.co.jaldavan;

final class PickerAddRunnable implements Runnable {

    @Override
    public void run() {
        // The add happens only when parentLayout exists and no view with id 0x7530 is found inside
        // it. This changes the view tree, so it must run on the UI thread.
        if(NAPickerViewAccessor.parentLayout != null
                && NAPickerViewAccessor.parentLayout.findViewById(0x7530) == null){
            NAPickerViewAccessor.parentLayout.addView(NAPickerViewAccessor.pickerContainer);
            DebugLog.logDebug(decodeXorForObfuscation("", 11436),
                    String.format(decodeXorForObfuscation("", 4745)));
        }
    }
  private static String decodeXorForObfuscation(String salt, int seed) {
    char[] data = salt.toCharArray();

    for (int i = 0; i < data.length; ++i) {
      data[i] ^= seed;
    }

    return new String(data);
  }
}
