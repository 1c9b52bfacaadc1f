/*
 * Copies one ID from com.jaldavan.zaaa.R.integer. The field holds the resource's ID, so the
 * integer itself is read through Resources.getInteger.
 */
package jp.co.jaldavan.android.archdev;

/**
 * Holds one integer resource ID, copied from com.jaldavan.zaaa.R.integer.
 */
public final class R$integer {
	private static String decodeXorForObfuscation(String s, int m) {
		char[] data = s.toCharArray();
		for (int i = 0; i < data.length; i++) {
			data[i] = (char) ((int) data[i] ^ m);
		}
		return new String(data);
	}

	public static final int google_play_services_version = com.jaldavan.zaaa.R.integer.google_play_services_version;
}
