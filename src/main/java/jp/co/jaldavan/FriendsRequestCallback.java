/*
 * Receives the reply to the friends request that FriendsRequestTask sends, and reports the outcome
 * only through static fields of FacebookSdkController. On error, code 190 marks the token invalid
 * and the message is logged. On success, the friend list is replaced with the users' IDs and the
 * success flag is set. The pending flag is cleared after every reply.
 */
package jp.co.jaldavan;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.List;
import java.util.Vector;

class FriendsRequestCallback implements Request.GraphUserListCallback
{
	FriendsRequestCallback(FriendsRequestTask friendsTask, Session session)
	{
		this.friendsTask = friendsTask;
		this.session = session;
	}

	@Override
	public void onCompleted(List<GraphUser> users, Response response)
	{
		DebugLog.logDebug(decodeXorForObfuscation("", 8119),
				String.format(decodeXorForObfuscation("", 2753)));
		FacebookRequestError error = response.getError();
		if (error != null)
		{
			// 失敗
			if (error.getErrorCode() == 190)
			{
				// Error code 190 is the only error that changes status; any other error only logs
				// and leaves status and friendList as they were.
				FacebookSdkController.status = FacebookSdkController.statusInvalidToken;
			}
			DebugLog.logDebug(decodeXorForObfuscation("", 31238),
					error.getErrorMessage());
		}
		else
		{
			// 成功
			// リクエストから受け取ったセッションが有効な場合は友達リストを更新
			if (session == Session.getActiveSession())
			{
				// Only IDs are kept, in the order the response gives them. The list is stored only
				// when the session that sent the request is still the active one, so a late reply
				// for an older session cannot overwrite it. The success flag below is set either
				// way.
				Vector<String> list = new Vector<String>();
				for (int i = 0; i < users.size(); ++i)
				{
					list.addElement(users.get(i).getId());
				}
				FacebookSdkController.friendList = list;
			}
			FacebookSdkController.friendsRequestSucceeded = true;
		}

		// Cleared on both the error and the success path, so the flag is false after any completed
		// reply.
		FacebookSdkController.friendsRequestPending = false;

		DebugLog.logDebug(decodeXorForObfuscation("", 10840),
				String.format(decodeXorForObfuscation("", 4898)));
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

	final FriendsRequestTask friendsTask;
	final Session session;
}
