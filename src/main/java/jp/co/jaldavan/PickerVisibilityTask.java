/*
 * When run, shows or hides the shared picker and logs the new state. It does nothing if the picker
 * has not been created yet.
 */
package jp.co.jaldavan;

import android.view.View;

final class PickerVisibilityTask implements Runnable
{
    final boolean visible;

    PickerVisibilityTask( boolean visible )
    {
        this.visible = visible;
    }

    @Override
    public void run()
    {
        if ( NAPickerViewAccessor.picker != null ) {
            // GONE is used rather than INVISIBLE, so a hidden picker takes no layout space.
            NAPickerViewAccessor.picker.setVisibility( this.visible ? View.VISIBLE : View.GONE );
            // The log message picks one of two helper-produced strings depending on visible and
            // formats it into a third.
            DebugLog.logDebug( decodeXorForObfuscation( "", 16799 ),
                String.format( decodeXorForObfuscation( "", 7675 ),
                    this.visible ? decodeXorForObfuscation( "", 19832 )
                        : decodeXorForObfuscation( "", 25764 ) ) );
        }
    }

    // Strings are stored XOR-encoded with a per-call key
    private static String decodeXorForObfuscation( String s, int key )
    {
        // Each char is XORed with the key's low 16 bits, and the result has the same length as the
        // input.
        char[] chars = s.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            chars[ i ] ^= key;
        }
        return new String( chars );
    }
}
