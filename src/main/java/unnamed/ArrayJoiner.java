package unnamed;

import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * Joins arrays into separated text for request paths and queries, and converts between text and
 * UTF-8 bytes.
 */
public final class ArrayJoiner {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES = new byte[0];

    private ArrayJoiner() {
    }

    public static String join(String[] items, String separator) {
        return TextUtils.join(separator, items);
    }

    public static String join(int[] items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(UTF_8);
    }

    public static byte[] encode(String text) {
        return toBytes(text);
    }

    public static String toText(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    public static String toUtf8String(byte[] bytes) {
        return toText(bytes);
    }

    /**
     * The text handed to native code with a result.
     */
    public static String toDebugString(byte[] bytes) {
        return toText(bytes);
    }
}
