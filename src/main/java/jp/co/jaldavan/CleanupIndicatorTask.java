/*
 * Runnable whose run calls ActivityIndicator.attachIndicator, so attaching the indicator can be
 * posted to another thread as a task.
 */
package jp.co.jaldavan;

final class CleanupIndicatorTask implements Runnable {

	@Override
	public void run() {
		ActivityIndicator.attachIndicator();
	}

	/**
	 * XORs every char with the low 16 bits of key; applying it twice with the same key gives back
	 * the input.
	 */
	private static String decodeString(String string1, int key) {
		char [] chars = string1.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char)(int)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
