/*
 * Sends an asynchronous me request for the active session and returns. MeRequestCallback gets the
 * reply and updates login state.
 */
package jp.co.jaldavan;

import com.facebook.Request;
import com.facebook.Session;

final class MeRequestTask implements Runnable
{
	@Override
	public void run()
	{
		Request request = Request.newMeRequest( Session.getActiveSession(), new MeRequestCallback(this) );
		request.executeAsync();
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
