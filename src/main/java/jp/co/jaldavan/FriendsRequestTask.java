/*
 * Starts an asynchronous my-friends Graph request for the current active session, with
 * FacebookSdkController.defaultText as one request parameter. A FriendsRequestCallback bound to
 * that same session handles the reply.
 */
package jp.co.jaldavan;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;

final class FriendsRequestTask implements Runnable
{
	@Override
	public void run()
	{
		DebugLog.logDebug(decodeXorForObfuscation("", 28436),
				String.format(decodeXorForObfuscation("", 2036)));

		Session activeSession = Session.getActiveSession();
		// The session is read once and given to both the request and the callback, which later
		// compares it with the active session before storing the list.
		Request request = Request.newMyFriendsRequest(activeSession, new FriendsRequestCallback(this, activeSession));

		Bundle parameters = new Bundle();
		parameters.putString(decodeXorForObfuscation("", 19214), FacebookSdkController.defaultText);
		request.setParameters(parameters);

		// Returns at once; the results arrive later in FriendsRequestCallback.onCompleted.
		request.executeAsync();

		DebugLog.logDebug(decodeXorForObfuscation("", 8297),
				String.format(decodeXorForObfuscation("", 9616)));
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
