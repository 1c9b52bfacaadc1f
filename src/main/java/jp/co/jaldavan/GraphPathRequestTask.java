/*
 * Sends an asynchronous Graph-path request for FacebookSdkController.targetUserId, with
 * UserIdCallback handling the reply. It then builds targetPictureUrl from that ID and sets
 * snsUserInfoReceived straight away.
 */
package jp.co.jaldavan;

import com.facebook.Request;
import com.facebook.Session;

final class GraphPathRequestTask implements Runnable
{
	@Override
	public void run()
	{
		Request request = Request.newGraphPathRequest( Session.getActiveSession(), FacebookSdkController.targetUserId, new UserIdCallback(this) );
		request.executeAsync();

		// Runs right after executeAsync without waiting for the reply, so the URL and the flag do
		// not depend on whether the request succeeds.
		FacebookSdkController.targetPictureUrl = decodeXorForObfuscation("", 3960) + FacebookSdkController.targetUserId + decodeXorForObfuscation("", 13175);

		// 取得たフラグをtrue
		FacebookSdkController.snsUserInfoReceived = true;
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
