/*
 * Connects a Cocos2d-x game to the Facebook Android SDK through static fields that the game polls.
 * Login calls open or reopen a Session for one permission, and tasks posted to the UI thread work
 * alongside the session callback. Fields such as status, friendList, targetUserName and postState
 * are then reported through getters such as isLogined, getFriendList and isPosted. init must run
 * first: it stores the activity and builds the callback and the UiLifecycleHelper that the
 * lifecycle forwarders and shareLink rely on. Tokens live in the activity's private
 * SharedPreferences and are cleared by writing a new value over the key rather than removing it.
 */
package jp.co.jaldavan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.util.Arrays;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FacebookSdkController {

	private static final String placeholderText1 = "";
	private static final String placeholderText2 = "";
	private static final String placeholderText3 = "";
	private static final String placeholderText4 = "";
	private static final String placeholderText5 = "";
	static String defaultText;

	/**
	 * Set by init and used by the preference, session and dialog calls, so calling any of them
	 * before init fails on a null activity.
	 */
	static Activity activity = null;
	private static Bundle savedInstanceState = null;
	private static UiLifecycleHelper uiLifecycleHelper = null;
	/**
	 * Built in init around this instance and passed to every open request, restoreSession and
	 * openActiveSession, so one object receives all session state changes.
	 */
	private static SessionStateCallback sessionCallback = null;

	static String myFacebookId = null;
	static String myFacebookIdForPost = null;
	static Vector<String> friendList = new Vector<String>();
	static String targetUserName = null;
	static String targetPictureUrl = null;
	static String targetUserId = null;
	/**
	 * sendGetFriendsRequest sets this to true, and isFinishedGetFriendsRequest returns false until
	 * something else sets it back to false.
	 */
	static boolean friendsRequestPending = false;
	static boolean friendsRequestSucceeded = false;
	/**
	 * Keeps showLoginError to one posted task per login attempt. openSessionForPermission resets
	 * it when a new attempt starts.
	 */
	private static boolean loginErrorShown = false;

	static boolean userInfoReceived = false;
	static boolean snsUserInfoReceived = false;
	/**
	 * Cleared when each login attempt starts and set only by markCallbacked, so isCallbacked
	 * reports whether that happened since the last attempt.
	 */
	private static boolean callbacked = false;
	static PostState postState = PostState.NONE;

	/**
	 * These are plain public ints, and setStatus stores any int without checking it against them.
	 */
	public static int statusNone = 0;
	public static int statusLogined = 1;
	public static int statusLoginCanceled = 2;
	public static int statusInvalidToken = 3;
	public static int statusLoggingIn = 4;

	static int status = statusNone;

	static boolean isLoginForPost = false;

	static {
		defaultText = xorDecode("", 7175);
	}

	/**
	 * sessionCallback is created before UiLifecycleHelper because the helper is built around it.
	 * onCreate receives the same bundle that is kept for a later restoreSession.
	 */
	public void init(final Activity activity, final Bundle savedInstanceState) {
		DebugLog.logDebug(xorDecode("", 4932), String.format(xorDecode("", 31081)));
		sessionCallback = new SessionStateCallback(this);
		FacebookSdkController.activity = activity;
		FacebookSdkController.savedInstanceState = savedInstanceState;
		uiLifecycleHelper = new UiLifecycleHelper(activity, sessionCallback);
		uiLifecycleHelper.onCreate(savedInstanceState);
		DebugLog.logDebug(xorDecode("", 1494), String.format(xorDecode("", 31093)));
	}

	public static void login() {
		isLoginForPost = false;
		openSessionForPermission(xorDecode("", 25027));
	}

	public static void loginForPost() {
		isLoginForPost = true;
		openSessionForPermission(xorDecode("", 18248));
	}

	/**
	 * With no active session, this restores one from the saved bundle or builds a new one and
	 * makes it active. Only a session that already has a cached token is opened right away.
	 * Whatever is still not open is passed on to reopenActiveSession. For example, on a first
	 * launch with no bundle, the new session is not token-loaded, so it is skipped here and opened
	 * by reopenActiveSession. If a session is already active, only the isOpened check runs.
	 */
	public static void openSessionForPermission(final String permission) {
		DebugLog.logDebug(xorDecode("", 6708), String.format(xorDecode("", 25197)));

		loginErrorShown = false;
		callbacked = false;
		status = statusLoggingIn;
		postState = PostState.NONE;
        Session.OpenRequest openRequest = new Session.OpenRequest(activity).
                setCallback(sessionCallback);
        // The request always carries exactly one permission, the argument.
        final String[] permissions = {permission};
        openRequest.setPermissions(Arrays.asList(permissions));

		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(activity, null, sessionCallback, savedInstanceState);
			}
			if (session == null) {
				session = new Session.Builder(activity).build();
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				// The permission decides between a publish open and a read open. The same
				// comparison is repeated in reopenActiveSession.
				if (permission.equals(xorDecode("", 30302))) {
					session.openForPublish(openRequest);
				} else {
					session.openForRead(openRequest);
				}
			}
		}

		if (!session.isOpened()) {
			reopenActiveSession(openRequest, permission);
		}
		DebugLog.logDebug(xorDecode("", 19541), String.format(xorDecode("", 25986)));
	}

	private static void reopenActiveSession(final Session.OpenRequest openRequest, final String permission) {

		Session session = Session.getActiveSession();
		if (!session.isOpened()) {
			// A closed Session cannot be opened again, so it is replaced by a fresh one made
			// active before opening.
			if (session.isClosed()) {
				session = new Session.Builder(FacebookSdkController.activity).build();
				Session.setActiveSession(session);
			}
			if (permission.equals(xorDecode("", 22662))) {
				session.openForPublish(openRequest);
			} else {
				session.openForRead(openRequest);
			}
		} else {
			// allowLoginUI is true here, so the SDK may show its login UI.
			Session.openActiveSession(FacebookSdkController.activity, true, sessionCallback);
		}
	}

	public static void logout() {
		DebugLog.logDebug(xorDecode("", 16756), String.format(xorDecode("", 15611)));

		final Session session = Session.getActiveSession();
		// Closing is skipped for an already closed session. The status below changes either way.
		if (!session.isClosed()) {
			session.close();
		}

		// Logout leaves the status at statusInvalidToken rather than statusNone, so isInvalidToken
		// becomes true afterwards.
		status = statusInvalidToken;

		DebugLog.logDebug(xorDecode("", 27068), String.format(xorDecode("", 30686)));
	}

	/**
	 * The state and exception arguments are not inspected. While a post is in progress the change
	 * is only logged; otherwise it is handed to showLoginError.
	 */
	final void onSessionStateChange(final Session session, final SessionState state, final Exception exception) {
		DebugLog.logDebug(xorDecode("", 8415), String.format(xorDecode("", 8074)));
		if (postState == PostState.POSTING) {
			DebugLog.logDebug(xorDecode("", 24325), String.format(xorDecode("", 20819)));
		} else {
			showLoginError();
		}

		DebugLog.logDebug(xorDecode("", 19509), String.format(xorDecode("", 4378)));
	}

	public static void showLoginError() {
		if (!loginErrorShown) {
			DebugLog.logDebug(xorDecode("", 22844), String.format(xorDecode("", 1993)));

			// The task runs on the Cocos2dxHelper activity's UI thread. The flag is set right
			// after posting, so repeat calls do nothing until the next login attempt.
			final MeRequestTask requestTask = new MeRequestTask();
			Cocos2dxHelper.getActivity().runOnUiThread(requestTask);

			loginErrorShown = true;
			DebugLog.logDebug(xorDecode("", 29369), String.format(xorDecode("", 22051)));
		}
	}

	static void savePreference(final String key, final String value) {
		final SharedPreferences.Editor editor = activity.getSharedPreferences(xorDecode("", 3691),
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously, so a readPreference that follows sees the new value.
		editor.commit();
	}

	public static void sendGetFriendsRequest() {
		friendsRequestPending = true;
		friendsRequestSucceeded = false;
		final FriendsRequestTask requestTask = new FriendsRequestTask();
		Cocos2dxHelper.getActivity().runOnUiThread(requestTask);
	}

	public static boolean isFinishedGetFriendsRequest() {
		return !friendsRequestPending;
	}

	public static boolean isGetFriendsRequestSucceeded() {
		return friendsRequestSucceeded;
	}

	/**
	 * An empty list gives null, not a zero-length array. Otherwise the caller gets a copy of the
	 * elements in list order.
	 */
	public static String[] getFriendList() {
		DebugLog.logDebug(xorDecode("", 16975), String.format(xorDecode("", 22351)));
		String[] friends;

		final int size = friendList.size();
		if (size <= 0) {
			friends = null;
		} else {
			friends = new String[size];
			for (int i = 0; i < size; i++) {
				friends[i] = friendList.get(i);
			}
			DebugLog.logDebug(xorDecode("", 2550), String.format(xorDecode("", 5799)));
		}

		return friends;
	}

	public static void clearFriendsList() {
		DebugLog.logDebug(xorDecode("", 27423), String.format(xorDecode("", 22574)));
		friendList.removeAllElements();
		DebugLog.logDebug(xorDecode("", 24180), String.format(xorDecode("", 10940)));
	}

	public static String getMyFacebookId() {
		return myFacebookId;
	}

	public static String getMyFacebookIdForPost() {
		return myFacebookIdForPost;
	}

	public static String getAccessToken() {
		return readPreference(xorDecode("", 19721));
	}

	public static String getAccessTokenForPost() {
		return readPreference(xorDecode("", 9153));
	}

	private static String readPreference(final String key) {
		final SharedPreferences sharedPrefs = activity.getSharedPreferences(xorDecode("", 2332),
				Context.MODE_PRIVATE);
		// Gives null when the key has never been written.
		return sharedPrefs.getString(key, null);
	}

	public static boolean hasAccessTokenForPost() {
		final String accessToken = getAccessTokenForPost();
		// A stored value counts only when it is non-null and has at least one character.
		return (accessToken != null) && (accessToken.length() > 0);
	}

	public static void deleteAccessToken() {
		clearTokenPreference(xorDecode("", 14399));
	}

	public static void deleteAccessTokenForPost() {
		clearTokenPreference(xorDecode("", 32280));
		// Besides overwriting the stored preference, this closes the active session and clears its
		// cached token.
		Session.getActiveSession().closeAndClearTokenInformation();
	}

	public static void clearTokenPreference(final String key) {
		savePreference(key, xorDecode("", 17755));
		// Any cleared token resets the status to statusNone, whichever key was cleared.
		status = statusNone;
	}

	/**
	 * This and the following forwarders pass Activity lifecycle events to the helper created in
	 * init, which must have run.
	 */
	public void onPause() {
		DebugLog.logDebug(xorDecode("", 32569), String.format(xorDecode("", 26972)));
		uiLifecycleHelper.onPause();
		DebugLog.logDebug(xorDecode("", 32335), String.format(xorDecode("", 10846)));
	}

	public void onDestroy() {
		DebugLog.logDebug(xorDecode("", 3420), String.format(xorDecode("", 6545)));
		uiLifecycleHelper.onDestroy();
		DebugLog.logDebug(xorDecode("", 19722), String.format(xorDecode("", 16219)));
	}

	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		DebugLog.logDebug(xorDecode("", 8942), String.format(xorDecode("", 32188)));
		// Forwarding results here lets the helper finish login flows and the share dialog calls
		// tracked in shareLink.
		uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
		DebugLog.logDebug(xorDecode("", 10731), String.format(xorDecode("", 30050)));
	}

	public void onSaveInstanceState(final Bundle bundle) {
		DebugLog.logDebug(xorDecode("", 23588), String.format(xorDecode("", 4819)));
		uiLifecycleHelper.onSaveInstanceState(bundle);
		DebugLog.logDebug(xorDecode("", 25080), String.format(xorDecode("", 6739)));
	}

	public void setStatus(final int status) {
		DebugLog.logDebug(xorDecode("", 5948), String.format(xorDecode("", 29300)));
		FacebookSdkController.status = status;
		DebugLog.logDebug(xorDecode("", 9468), String.format(xorDecode("", 4380)));
	}

	/**
	 * The answer comes from status, not from the session. An open session also triggers
	 * showLoginError, which posts its task at most once per login attempt.
	 */
	public static boolean isLogined() {
		final Session session = Session.getActiveSession();
		if (session.isOpened()) {
			showLoginError();
		}
		return status == statusLogined;
	}

	public static boolean isLoggingIn() {
		return status == statusLoggingIn;
	}

	public static boolean isLoginCanceled() {
		return status == statusLoginCanceled;
	}

	public static boolean sendGetUserInfo(String facebookId) {
		DebugLog.logDebug(xorDecode("", 8499), String.format(xorDecode("", 20755)));
		// The flags and target id are reset before the session checks. On a false return,
		// isFinishedGetSnsUserInfo therefore stays false.
		userInfoReceived = false;
		snsUserInfoReceived = false;
		targetUserId = facebookId;
		Session session = Session.getActiveSession();
		if (session == null) {
			return false;
		}
		if (!session.isOpened()) {
			return false;
		}
		final GraphPathRequestTask requestTask = new GraphPathRequestTask();
		Cocos2dxHelper.getActivity().runOnUiThread(requestTask);
		DebugLog.logDebug(xorDecode("", 28744), String.format(xorDecode("", 15642)));

		return true;
	}

	public static boolean isFinishedGetSnsUserInfo() {
		// Both the user-info flag and the SNS flag must be set, because each is reset separately
		// in sendGetUserInfo.
		return userInfoReceived && snsUserInfoReceived;
	}

	public static byte[] getTargetUserName() {
		DebugLog.logDebug(xorDecode("", 2350), String.format(xorDecode("", 28993)));
		DebugLog.logDebug(xorDecode("", 12627), String.format(xorDecode("", 23991)));
		byte[] result;

		try {
			// Any failure, including a null targetUserName or an unsupported encoding name, is
			// caught, and an empty array is returned instead.
			result = targetUserName.getBytes(xorDecode("", 28925));
		} catch (Exception e) {
			result = new byte[0];
		}

		return result;
	}

	public static String getTargetPictureUrl() {
		return targetPictureUrl;
	}

	public static boolean canPresentShareDialog() {
		return FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
	}

	public static void shareLink(final String link) {
		try {
			final FacebookDialog.ShareDialogBuilder shareDialogBuilder = new FacebookDialog.ShareDialogBuilder(
					activity).setLink(link);

			final FacebookDialog shareDialog = shareDialogBuilder.build();

			// present returns a pending call, and the helper tracks it so the dialog's outcome
			// arrives through onActivityResult. A FacebookException is only logged, and the caller
			// gets no failure signal.
			uiLifecycleHelper.trackPendingDialogCall(shareDialog.present());
		} catch (FacebookException e) {
			DebugLog.logDebug(xorDecode("", 17393),
					String.format(xorDecode("", 23403)));
			DebugLog.logDebug(xorDecode("", 9653),
					String.format(xorDecode("", 15409), e.getMessage()));
		}
	}

	public static void post(String message, String path) {
		DebugLog.logDebug(xorDecode("", 15759), xorDecode("", 18758));

		// postState is reset before the upload task is posted, so polling right after this call
		// never sees the previous post's result.
		postState = PostState.NONE;

		final PhotoUploadTask photoUploadTask = new PhotoUploadTask(path, message);
		Cocos2dxHelper.getActivity().runOnUiThread(photoUploadTask);

		DebugLog.logDebug(xorDecode("", 2958), xorDecode("", 20072));
	}

	public static boolean isPosted() {
		return postState == PostState.POSTED;
	}

	public static boolean hasPostError() {
		// A fatal error also counts as an error, so hasPostError is true for both ERROR and
		// FATAL_ERROR.
		return (postState == PostState.ERROR) || hasPostFatalError();
	}

	public static boolean hasPostFatalError() {
		return postState == PostState.FATAL_ERROR;
	}

	public static boolean isPostCanceled() {
		return postState == PostState.CANCELED;
	}

	public static void markCallbacked() {
		callbacked = true;
	}

	public static boolean isCallbacked() {
		return callbacked;
	}

	public static boolean isInvalidToken() {
		return status == statusInvalidToken;
	}

	// XORs every character of the string with the given key.
	private static String xorDecode(final String s, final int key) {
		final char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The int result of ^= is narrowed back to char, so only the low 16 bits of the key
			// matter. Applying the same key twice gives back the original text.
			chars[i] ^= key;
		}
		return new String(chars);
	}

}
