/*
 * Runnable that holds one notification event, fixed at construction, and when run logs the whole
 * event and then forwards the running flag, source, type, id and count to
 * AULActivity.nativeOnNotificationMessageCallback.
 */
package jp.co.jaldavan;

class NotificationCallbackTask implements Runnable {
    final AULActivity activity;
    final boolean isRunning;
    final String source;
    final int notifyType;
    final String id;
    final String extra;
    final int count;

    NotificationCallbackTask(AULActivity _activity, boolean _isRunning, String _source, int _notifyType, String _id, String _extra, int _count) {
        activity = _activity;
        isRunning = _isRunning;
        source = _source;
        notifyType = _notifyType;
        id = _id;
        extra = _extra;
        count = _count;
    }

    @Override
    public void run() {
        // The debug text includes extra and picks one of two labels depending on isRunning.
        DebugLog.logDebug(decodeString("",24020),
                String.format(decodeString("",12793)
                    , isRunning ? decodeString("",30582) : decodeString("",13774)
                    , source
                    , notifyType
                    , id
                    , extra
                    , count));
        // Passes the fields in the native method's parameter order: running flag, source, type,
        // id, count.
        AULActivity.nativeOnNotificationMessageCallback(isRunning, source,
                notifyType, id, count);
    }
	private static String decodeString(String string1, int key) {
		char [] chars = string1.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char)(int)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
