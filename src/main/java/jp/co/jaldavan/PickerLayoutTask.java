/*
 * When run, reapplies the layout parameters built by NAPickerViewAccessor to the shared picker
 * container, then logs a debug line. It does nothing if no container exists yet.
 */
package jp.co.jaldavan;

import android.widget.FrameLayout;

final class PickerLayoutTask implements Runnable
{
    @Override
    public void run()
    {
        if ( NAPickerViewAccessor.pickerContainer != null ) {
            FrameLayout.LayoutParams layoutParams = NAPickerViewAccessor.buildLayoutParams();
            NAPickerViewAccessor.pickerContainer.setLayoutParams( layoutParams );
            // Both the tag and the format string come from the helper below, and the format is
            // given no arguments.
            DebugLog.logDebug( decodeXorForObfuscation( "", 17005 ),
                String.format( decodeXorForObfuscation( "", 10017 ) ) );
        }
    }

    // Strings are stored XOR-encoded with a per-call key
    private static String decodeXorForObfuscation( String s, int key )
    {
        // Each char is XORed with the low 16 bits of key, so applying the same key twice gives
        // back the input unchanged.
        char[] chars = s.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            chars[ i ] ^= key;
        }
        return new String( chars );
    }
}
