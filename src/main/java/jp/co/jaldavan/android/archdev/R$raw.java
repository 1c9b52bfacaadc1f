/*
 * Copies two raw resource IDs from com.jaldavan.zaaa.R.raw under the same names. Each field is
 * only an ID, so a file's bytes are read by passing it to Resources.openRawResource.
 */
package jp.co.jaldavan.android.archdev;

/**
 * Raw resource IDs copied from com.jaldavan.zaaa.R.raw by name.
 */
public final class R$raw {
	private static String decodeXorForObfuscation(String s, int m) {
		char[] data = s.toCharArray();
		for (int i = 0; i < data.length; i++) {
			data[i] = (char) ((int) data[i] ^ m);
		}
		return new String(data);
	}

	public static final int gtm_analytics = com.jaldavan.zaaa.R.raw.gtm_analytics;
	public static final int push = com.jaldavan.zaaa.R.raw.push;
}
