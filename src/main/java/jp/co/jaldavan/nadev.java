/*
 * Answers static device queries: nao returns the Android release version string, nam the device
 * model, and naof always returns 0.
 */
package jp.co.jaldavan;

public class nadev
{
	public static String nao()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	public static String nam()
	{
		return android.os.Build.MODEL;
	}

	public static float naof()
	{
		return 0f;
	}

	private static String decodeXorForObfuscation(final String DATA1, final int DATA2)
	{
		char[] charArray = DATA1.toCharArray();
		for (int i = 0; i < charArray.length; ++i)
		{
			charArray[i] ^= DATA2;
		}
		return new String(charArray);
	}
}
