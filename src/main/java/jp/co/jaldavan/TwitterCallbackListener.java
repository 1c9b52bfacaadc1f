package jp.co.jaldavan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import twitter4j.IDs;
import twitter4j.Status;
import twitter4j.TwitterAdapter;
import twitter4j.TwitterException;
import twitter4j.TwitterMethod;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Result handler for the requests TwitterSdkController sends through AsyncTwitter.
 * It only fills the controller's static fields; the native engine polls them
 * (isLogined, isFinishedGetFriendsRequest, isPosted, ...).
 */
class TwitterCallbackListener extends TwitterAdapter
{
    private static final int HTTP_UNAUTHORIZED = 401;

    /** OAuth step 1 (getOAuthRequestTokenAsync): keep the token and let the user authorize in a browser. */
    @Override
    public void gotOAuthRequestToken(RequestToken token)
    {
        TwitterSdkController.requestToken = token;
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(token.getAuthorizationURL()));
            TwitterSdkController.activity.startActivity(intent);
        }
        catch (RuntimeException e)
        {
            // no browser (ActivityNotFoundException) or no activity yet
            DebugLog.logDebug(TwitterCallbackListener.class.getSimpleName(), String.valueOf(e));
            TwitterSdkController.loginState = TwitterSdkController.STATE_LOGGED_OUT;
        }
    }

    /** OAuth step 3 (getOAuthAccessTokenAsync from VerifyPinTask): store the token under the keys the caller chose. */
    @Override
    public void gotOAuthAccessToken(AccessToken token)
    {
        // loginForPost() sets STATE_LOGGING_IN; sendGetAccessTokenRequest() sets STATE_LOGGED_OUT.
        boolean forPost = TwitterSdkController.loginState == TwitterSdkController.STATE_LOGGING_IN;

        SharedPreferences prefs = TwitterSdkController.activity.getSharedPreferences(
                TwitterSdkController.TWITTER_PREF_NAME_FOR_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TwitterSdkController.accessTokenKey, token.getToken());
        editor.putString(TwitterSdkController.accessTokenSecretKey, token.getTokenSecret());
        if (!TwitterSdkController.userIdKey.isEmpty())
        {
            // read back with getLong (loginByTokenForPost)
            editor.putLong(TwitterSdkController.userIdKey, token.getUserId());
        }
        editor.commit();

        if (forPost)
        {
            TwitterSdkController.myUserIdForPost = token.getUserId();
        }
        else
        {
            TwitterSdkController.myUserId = token.getUserId();
        }
        TwitterSdkController.loginState = TwitterSdkController.STATE_LOGGED_IN;
    }

    @Override
    public synchronized void gotFriendsIDs(IDs ids)
    {
        for (long id : ids.getIDs())
        {
            TwitterSdkController.friendIds.addElement(String.valueOf(id));
        }
        TwitterSdkController.friendsFetching = false;
        // returns at once while the followers are still being fetched
        TwitterSdkController.computeMutualFriends();
    }

    @Override
    public synchronized void gotFollowersIDs(IDs ids)
    {
        for (long id : ids.getIDs())
        {
            TwitterSdkController.followerIds.addElement(String.valueOf(id));
        }
        TwitterSdkController.followersFetching = false;
        TwitterSdkController.computeMutualFriends();
    }

    /** Result of showUser (sendGetUserInfo). */
    @Override
    public void gotUserDetail(User user)
    {
        TwitterSdkController.targetUserName = user.getName();
        TwitterSdkController.targetPictureUrl = user.getBiggerProfileImageURLHttps();
        TwitterSdkController.snsUserInfoFinished = true;
    }

    /** Result of updateStatus (SendTweetWithMedia). */
    @Override
    public void updatedStatus(Status status)
    {
        TwitterSdkController.postState = PostState.POSTED;
    }

    @Override
    public synchronized void onException(TwitterException e, TwitterMethod method)
    {
        DebugLog.logDebug(TwitterCallbackListener.class.getSimpleName(), method + " " + e);
        boolean authError = e.getStatusCode() == HTTP_UNAUTHORIZED;

        switch (method)
        {
        case OAUTH_REQUEST_TOKEN:
        case OAUTH_ACCESS_TOKEN:
            TwitterSdkController.loginState = TwitterSdkController.STATE_LOGGED_OUT;
            return;
        case FRIENDS_IDS:
        case FOLLOWERS_IDS:
            TwitterSdkController.friendsRequestError = true;
            TwitterSdkController.friendsRequestInProgress = false;
            break;
        case SHOW_USER:
            TwitterSdkController.targetUserName = null;
            TwitterSdkController.targetPictureUrl = null;
            TwitterSdkController.snsUserInfoFinished = true;
            break;
        case UPDATE_STATUS:
            TwitterSdkController.postState = authError ? PostState.FATAL_ERROR : PostState.ERROR;
            break;
        default:
            break;
        }

        // the stored access token was revoked or is invalid
        if (authError)
        {
            TwitterSdkController.loginState = TwitterSdkController.STATE_INVALID_TOKEN;
        }
    }
}
