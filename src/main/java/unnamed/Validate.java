/*
 * Argument checks that throw IllegalArgumentException when a string or array is null or empty.
 */
package unnamed;

/**
 * Validateクラス
 */
public final class Validate {

    /**
     * 文字列チェック
     * @param arg チェック文字列
     */
    public static void requireNonEmpty(final String arg) {
        if (arg == null || arg.length() == 0) {
            throw new IllegalArgumentException("string validate error");
        }
    }

    /**
     * 文字列配列チェック
     * @param arg チェック文字列配列
     */
    public static void requireAllNonEmpty(final String[] arg) {
        if (arg == null || arg.length == 0) {
            throw new IllegalArgumentException("string array validate error");
        }
        for (int i = 0; i < arg.length; i++) {
            // Each element is checked, so {"a", ""} fails on the second one.
            requireNonEmpty(arg[i]);
        }
    }

    /**
     * Intのチェック
     * @param arg チェックInt配列
     */
    public static void requireNonEmptyInts(final int[] arg) {
        // Only the array itself is checked; its values are not.
        if (arg == null || arg.length == 0) {
            throw new IllegalArgumentException("int array validate error");
        }
    }
}
