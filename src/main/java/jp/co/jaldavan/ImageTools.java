/*
 * Scales a raw ARGB pixel array to a new size by way of Android bitmaps.
 */
package jp.co.jaldavan;

import android.graphics.Bitmap;

public class ImageTools {
    /**
     * data is read row by row with stride dataWidth. The result holds resizedWidth*resizedHeight
     * ints; for example, 4x4 scaled to 2x2 gives 4 pixels, filtered because the last argument is
     * true.
     */
    public static int[] resizeImage(int[] data, int dataWidth, int dataHeight, int resizedWidth, int resizedHeight) {
        Bitmap bitmapSource = Bitmap.createBitmap(data, dataWidth, dataHeight, Bitmap.Config.ARGB_8888);
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmapSource, resizedWidth, resizedHeight, true);
        int[] converted = new int[(resizedWidth * resizedHeight)];
        bitmapResized.getPixels(converted, 0, resizedWidth, 0, 0, resizedWidth, resizedHeight);
        return converted;
    }

    /**
     * XORs each char with the low 16 bits of intKey.
     */
    private static String decodeXorForObfuscation(String strText, int intKey) {
        char[] charArray = strText.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = (char) (charArray[i] ^ intKey);
        }
        return String.valueOf(charArray);
    }
}
