/*
 * nadd reads one Settings.Secure value through the content resolver of the Cocos2d-x activity. nad
 * returns a newly generated random UUID string on every call, so its result differs between calls.
 */
package jp.co.jaldavan;

import org.cocos2dx.lib.Cocos2dxHelper;

public class naid
{
	public static String nadd()
	{
		return android.provider.Settings.Secure.getString( Cocos2dxHelper.getActivity().getContentResolver(), decodeXorForObfuscation("", 9044) );
	}

	public static String nad()
	{
		java.util.UUID uuid = java.util.UUID.randomUUID();
		return uuid.toString();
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
