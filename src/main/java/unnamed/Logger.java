package unnamed;

/**
 * Text conversion for response and log bodies, and the failure reported when the server's log
 * verbosity skips a log.
 */
public final class Logger {
    public static final ApiError LOG_SKIPPED = new ApiError(600, 3, "LOG_SKIPPED");

    private Logger() {
    }

    public static String bytesToString(byte[] bytes) {
        return ArrayJoiner.toText(bytes);
    }

    public static byte[] stringToBytes(String text) {
        return ArrayJoiner.toBytes(text);
    }
}
