/*
 * Handles the reply to MeRequestTask's me request and turns it into login state in
 * FacebookSdkController. With a user and isLoginForPost set, it checks a permission on the active
 * session. If the permission is present it saves the access token. If not, it clears the session
 * and marks the token invalid. Either way it records myFacebookIdForPost. Without isLoginForPost
 * it records myFacebookId and saves the token. With no user, error code 190 means an invalid token
 * and anything else means a cancelled login.
 */
package jp.co.jaldavan;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

class MeRequestCallback implements Request.GraphUserCallback
{
	MeRequestCallback(MeRequestTask meTask)
	{
		this.meTask = meTask;
	}

	@Override
	public void onCompleted(GraphUser user, Response response)
	{
		DebugLog.logDebug(decodeXorForObfuscation("", 9329),
				String.format(decodeXorForObfuscation("", 25846)));

		if (user != null)
		{
			// Set first, so the missing-permission branch below can override it with
			// statusInvalidToken.
			FacebookSdkController.status = FacebookSdkController.statusLogined;
			if (FacebookSdkController.isLoginForPost)
			{
				// 権限チェック
				Session activeSession = Session.getActiveSession();
				if (activeSession.getPermissions().contains(decodeXorForObfuscation("", 8730)))
				{
					// 権限有り
					DebugLog.logDebug(decodeXorForObfuscation("", 18591),
							decodeXorForObfuscation("", 21824) + Session.getActiveSession().getAccessToken());

					FacebookSdkController.savePreference(decodeXorForObfuscation("", 26319),
							Session.getActiveSession().getAccessToken());
				}
				else
				{
					// 権限なし
					DebugLog.logDebug(decodeXorForObfuscation("", 30142),
							decodeXorForObfuscation("", 2279));

			    	// 権限が無いためセッションを無効化
			    	activeSession.closeAndClearTokenInformation();
					// The session has already been closed and its token cleared, so a later
					// request needs a fresh login.
					FacebookSdkController.status = FacebookSdkController.statusInvalidToken;
				}

				// Recorded even when the permission was missing and the session was just cleared.
				FacebookSdkController.myFacebookIdForPost = user.getId();
				// Reset, so the next me reply takes the normal branch and records myFacebookId
				// instead.
				FacebookSdkController.isLoginForPost = false;
			}
			else
			{
				FacebookSdkController.myFacebookId = user.getId();
				FacebookSdkController.savePreference(decodeXorForObfuscation("", 5801),
						Session.getActiveSession().getAccessToken());
			}
		}
		else if (response.getError().getErrorCode() == 190)
		{
			// Code 190 means an invalid token; any other failure without a user counts as a
			// cancelled login in the else branch.
			FacebookSdkController.status = FacebookSdkController.statusInvalidToken;
		}
		else
		{
			FacebookSdkController.status = FacebookSdkController.statusLoginCanceled;
		}

		DebugLog.logDebug(decodeXorForObfuscation("", 24126),
				String.format(decodeXorForObfuscation("", 21646)));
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

	final MeRequestTask meTask;
}
