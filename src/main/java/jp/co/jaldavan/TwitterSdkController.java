/*
 * Wraps one twitter4j AsyncTwitter client in static state so a Cocos2d-x game can log in with
 * OAuth, post a tweet with media, look up a user and find mutual followers. Most calls only start
 * an asynchronous request and return at once. Results come back through the shared
 * TwitterCallbackListener and are read by polling getters such as isLogined, isPosted,
 * isFinishedGetFriendsRequest and isFinishedGetSnsUserInfo. initialize must run first, because
 * requests go through asyncTwitter and preference reads go through the stored activity. Tokens
 * live in SharedPreferences under separate key sets for the normal login and the posting login.
 */
package jp.co.jaldavan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxHelper;

import twitter4j.AsyncTwitter;
import twitter4j.AsyncTwitterFactory;
import twitter4j.TwitterListener;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterSdkController {
	static String targetUserName;
	static String targetPictureUrl;
	
	private static final String KEY_TWITTER_ACCESS_TOKEN = "";
	private static final String KEY_TWITTER_ACCESS_SECRET = "";
	private static final String KEY_TWITTER_USER_ID = "";
	private static final int MAX_PAGE_COUNT_FOR_FRIENDS = 15;
	/**
	 * Set by sendGetAccessTokenRequest and loginForPost to different key names, so these three
	 * fields show which stored token set the current login flow uses.
	 */
	static String accessTokenKey;
	static String accessTokenSecretKey;
	static String userIdKey;
	static final String TWITTER_PREF_NAME_FOR_LOGIN = "";
	private static final String KEY_AUTH_REQUEST_TOKEN = "";
	private static final String KEY_TWITTER_ACCESS_TOKEN_FOR_POST = "";
	private static final String KEY_TWITTER_ACCESS_SECRET_FOR_POST = "";
	private static final String KEY_TWITTER_USER_ID_FOR_POST = "";

	static RequestToken requestToken;

	/**
	 * Public, non-final codes for loginState. They are compared with == by isLogined, isLoggingIn,
	 * isLoginCanceled and isInvalidToken.
	 */
	public static int STATE_LOGGED_OUT = 0;
	public static int STATE_LOGGED_IN = 1;
	public static int STATE_LOGIN_CANCELED = 2;
	public static int STATE_INVALID_TOKEN = 3;
	public static int STATE_LOGGING_IN = 4;
	static int loginState = STATE_LOGGED_OUT;
	/**
	 * True from sendGetFriendsRequest until computeMutualFriends gets past its guard.
	 * isFinishedGetFriendsRequest reports the negation, so it also reads true before any request
	 * is made.
	 */
	static boolean friendsRequestInProgress = false;
	/**
	 * Set true when each ID fetch starts. computeMutualFriends returns early while either flag is
	 * true, so the intersection is only built once both flags are false.
	 */
	static boolean friendsFetching = false;
	static boolean followersFetching = false;
	static boolean friendsRequestError = false;
	static int friendsPageCount = 0;
	static int followersPageCount = 0;
	static boolean snsUserInfoFinished = false;
	/**
	 * Cleared at the start of each OAuth login. isLoggingIn treats a true value as no longer
	 * logging in, even while loginState is still STATE_LOGGING_IN.
	 */
	static boolean callbacked = false;


	private static boolean isShowUserFinished = false;
	private static Vector<String> mutualFriendIds = new Vector<String>();
	static Vector<String> friendIds = new Vector<String>();
	static Vector<String> followerIds = new Vector<String>();
	/**
	 * Reset to NONE before each post and each posting login, so the post getters never report the
	 * result of an earlier attempt.
	 */
	static PostState postState = PostState.NONE;
	
    /**
     * Twitterアクセス用Activityの変数
     */
    static Activity activity = null;
	
	static AsyncTwitter asyncTwitter = null;
	/**
	 * Zero until a stored token supplies an id through getUserId. It is the account whose friend
	 * and follower IDs are requested.
	 */
	static long myUserId = 0;
	static long myUserIdForPost = 0;
	
	/**
	 * OAuthで使用するコールバックURLはオブフケーション対象です。
	 */
	private static String callbackUrl = decodeXorForObfuscation("", 9608);
	
	/**
	 * A single listener instance, registered on each client that initialize creates.
	 */
	private static TwitterListener listener = new TwitterCallbackListener();
	
	/**
	 * Instance method that writes static fields, so a later call replaces the client and activity
	 * for every static method. It creates the client, registers the shared listener, then sets the
	 * consumer key pair before any request can be signed.
	 */
	public void initialize(Activity act, String twitterConsumerKey, String twitterConsumerSecretKey) {
		DebugLog.logDebug(decodeXorForObfuscation("", 12762),
				String.format(decodeXorForObfuscation("", 11330)));
		
		activity = act;
		asyncTwitter = new AsyncTwitterFactory().getInstance();
		asyncTwitter.addListener(listener);
		
		// キーとシークレットキーを設定
		asyncTwitter.setOAuthConsumer(twitterConsumerKey, twitterConsumerSecretKey);
		
		DebugLog.logDebug(decodeXorForObfuscation("", 15229),
				String.format(decodeXorForObfuscation("", 4243)));
	}
	
	
	
	/**
	 * Access Tokenのリクエストを送る。
	 */
	public static void sendGetAccessTokenRequest(boolean isGetPin) {
		// With isGetPin true and a saved, non-empty token and secret, it reuses them at once and
		// sets STATE_LOGGED_IN. Otherwise it starts the asynchronous request-token call and leaves
		// STATE_LOGGED_OUT; the rest of the flow runs through the listener and onNewIntent.
		AccessToken accessToken = null;
		
		DebugLog.logDebug(decodeXorForObfuscation("", 27614),
				String.format(decodeXorForObfuscation("", 31630)));
		accessTokenKey = decodeXorForObfuscation("", 29377);
		accessTokenSecretKey = decodeXorForObfuscation("", 8142);
		userIdKey = decodeXorForObfuscation("", 8551);
		
		// Clears any access token left on the shared client by an earlier login, so both branches
		// below start from no token.
		asyncTwitter.setOAuthAccessToken(null);
		
		callbacked = false;
		loginState = STATE_LOGGED_OUT;
		
		// 前回のアクセストークン、秘密鍵が記録されている場合そのまま使う
		if (isGetPin) {
			SharedPreferences preferences = activity.getSharedPreferences(decodeXorForObfuscation("", 14501), Context.MODE_PRIVATE);
			String token = preferences.getString(accessTokenKey, null);
			String secret = preferences.getString(accessTokenSecretKey, null);
			// A missing (null) or empty value in either preference falls through to a fresh OAuth
			// request instead of building a partial AccessToken.
			if (token != null && secret != null) {
				if(!token.isEmpty() && !secret.isEmpty()){
					accessToken = new AccessToken(token, secret);
				}
			}
		}
		
		if(accessToken == null){
			asyncTwitter.getOAuthRequestTokenAsync(callbackUrl);
		}
		else{
			asyncTwitter.setOAuthAccessToken(accessToken);
			myUserId = accessToken.getUserId();
			loginState = STATE_LOGGED_IN;
		}
		
		DebugLog.logDebug(decodeXorForObfuscation("", 3159),
				String.format(decodeXorForObfuscation("", 25653)));
	}
	
	
	
	/**
	 * 投稿に使用するアクセストークン取得の為にOAuth認証を行う。
	 */
	public static void loginForPost(){
		// Always starts a new OAuth flow under the posting key set, even if a posting token is
		// already stored. loginState stays STATE_LOGGING_IN until the callback path changes it.
		DebugLog.logDebug(decodeXorForObfuscation("", 29113),
				String.format(decodeXorForObfuscation("", 4944)));
		loginState = STATE_LOGGING_IN;
		postState = PostState.NONE;
		
		callbacked = false;
		accessTokenKey = decodeXorForObfuscation("", 31872);
		accessTokenSecretKey = decodeXorForObfuscation("", 19888);
		userIdKey = decodeXorForObfuscation("", 10615);
		
		asyncTwitter.setOAuthAccessToken(null);
		
		asyncTwitter.getOAuthRequestTokenAsync(callbackUrl);
		
		DebugLog.logDebug(decodeXorForObfuscation("", 22850),
				String.format(decodeXorForObfuscation("", 15133)));
	}

	
	
	/**
	 * ログアウトする。
	 */
	public static void logout(){
		loginState = STATE_LOGGED_OUT;
		postState = PostState.NONE;
	}
	
	
	
	/**
	 * 投稿の為の再ログインを行う。保存されたトークンを使用する。
	 */
	public static void loginByTokenForPost(){
		DebugLog.logDebug(decodeXorForObfuscation("", 24636),
				String.format(decodeXorForObfuscation("", 17222)));
		
		// Reads the posting token, secret and user id. The id is read as a long with a default of
		// 0, which getMyTwitterIdForPost treats as unknown.
		SharedPreferences preferences = activity.getSharedPreferences(decodeXorForObfuscation("", 11733), Context.MODE_PRIVATE);
		String token = preferences.getString(decodeXorForObfuscation("", 3246), decodeXorForObfuscation("", 19018));
		String secret = preferences.getString(decodeXorForObfuscation("", 13883), decodeXorForObfuscation("", 7021));
        myUserIdForPost = preferences.getLong(decodeXorForObfuscation("", 14602), 0);
		
        loginState = STATE_LOGGING_IN;
		postState = PostState.NONE;
		
		// 前回のアクセストークン、秘密鍵が記録されている場合そのまま使う
		if (!token.isEmpty() && !secret.isEmpty()) {
			AccessToken accessToken = new AccessToken(token, secret);
			asyncTwitter.setOAuthAccessToken(accessToken);
			loginState = STATE_LOGGED_IN;
		}
		else{
			DebugLog.logDebug(decodeXorForObfuscation("", 6100),
					decodeXorForObfuscation("", 24204));
			
			loginForPost();
		}
		
		DebugLog.logDebug(decodeXorForObfuscation("", 6680),
				String.format(decodeXorForObfuscation("", 6982)));
	}
	
	
	
	/**
	 * 投稿用トークンを保有しているか否かを返す。
	 * @return 投稿用トークンを保有している場合にtrue。
	 */
	public static boolean hasAccessTokenForPost(){
		
		SharedPreferences preferences = activity.getSharedPreferences(decodeXorForObfuscation("", 6544), Context.MODE_PRIVATE);
		String token = preferences.getString(decodeXorForObfuscation("", 27054), decodeXorForObfuscation("", 28974));
		String secret = preferences.getString(decodeXorForObfuscation("", 11875), decodeXorForObfuscation("", 1079));
		
		// True only when both the stored token and the stored secret are non-empty; one value on
		// its own is not enough.
		if(!token.isEmpty() && !secret.isEmpty()){
			return true;
		}
		
		return false;
	}
	
	
	
	/**
	 * Twitterに投稿を行う。
	 * @param imgPath 画像パス
	 * @param message 投稿メッセージ
	 */
	public static void post(String imgPath, String message){
		DebugLog.logDebug(decodeXorForObfuscation("", 22950),
				decodeXorForObfuscation("", 31913));
		
		postState = PostState.NONE;
		
		// The tweet is sent by SendTweetWithMedia on the Cocos2d-x activity's UI thread, so this
		// method returns before the post finishes. Callers poll isPosted, hasPostError and
		// isPostCanceled.
		Cocos2dxHelper.getActivity().runOnUiThread(new SendTweetWithMedia(imgPath, message));
		
		DebugLog.logDebug(decodeXorForObfuscation("", 3525),
				decodeXorForObfuscation("", 31627));
	}
	
	
	
	/**
	 * 投稿が完了したか否かを返す。
	 * @return 投稿が完了した場合true。
	 */
	public static boolean isPosted(){
		
		if(postState == PostState.POSTED){
			return true;
		}
		
		return false;
	}
	
	
	
	/**
	 * 投稿エラーが発生したか否かを返す。
	 * @return 投稿エラーが発生した場合true。
	 */
	public static boolean hasPostError(){
		
		// Counts both ERROR and FATAL_ERROR. A caller that must tell them apart checks
		// hasPostFatalError first.
		if(postState == PostState.ERROR
		|| hasPostFatalError()){
			return true;
		}
		
		return false;
	}
	
	
	
	/**
	 * 投稿致命的エラーが発生したか否かを返す。
	 * @return 投稿致命的エラーが発生した場合true。
	 */
	public static boolean hasPostFatalError(){
		
		if(postState == PostState.FATAL_ERROR){
			return true;
		}
		
		return false;
	}
	
	
	
	/**
	 * 投稿をキャンセルしたか否かを返す。
	 * @return 投稿をキャンセルした場合true。
	 */
	public static boolean isPostCanceled(){
		
		if(postState == PostState.CANCELED){
			return true;
		}
		
		return false;
	}



	/**
	 * 相互フォロー友人のリストを取得する。
	 */
	public static void sendGetFriendsRequest(){
		
		
		// The flags are set and the old mutual list is cleared before either fetch starts, so a
		// poll made in between sees the request as unfinished.
		friendsRequestInProgress = true;
		friendsRequestError = false;
		mutualFriendIds.removeAllElements();
		fetchFriendIds();
		fetchFollowerIds();
	}
	
	
	
	/**
	 * 自分がフォローしているユーザのIDを取得する。
	 */
	public static void fetchFriendIds(){
		DebugLog.logDebug(decodeXorForObfuscation("", 11383),
				String.format(decodeXorForObfuscation("", 32214)));
		
		// Clears the previous IDs and asks for the first page, using twitter4j's starting cursor
		// of -1.
		friendsFetching = true;
		friendIds.removeAllElements();
		friendsPageCount = 1;
		
		asyncTwitter.getFriendsIDs(myUserId, -1L);

		// gets next page.
		while (-1L != -1L
		&& friendsPageCount < MAX_PAGE_COUNT_FOR_FRIENDS) {
			asyncTwitter.getFriendsIDs(myUserId, -1L);
			friendsPageCount++;
		}
		
		DebugLog.logDebug(decodeXorForObfuscation("", 23167),
				String.format(decodeXorForObfuscation("", 20785)));
	}

	
	
	/**
	 * 自分をフォローしているユーザのIDを取得する。
	 */
	public static void fetchFollowerIds(){
		DebugLog.logDebug(decodeXorForObfuscation("", 9720),
				String.format(decodeXorForObfuscation("", 8753)));
		
		// Same sequence as fetchFriendIds, applied to the follower list.
		followersFetching = true;
		followerIds.removeAllElements();
		followersPageCount = 1;
		
		asyncTwitter.getFollowersIDs(myUserId, -1L);
		
		// gets next page.
		while (-1L != -1L
		&& followersPageCount < MAX_PAGE_COUNT_FOR_FRIENDS) {
			asyncTwitter.getFollowersIDs(myUserId, -1L);
			followersPageCount++;
		}
		
		DebugLog.logDebug(decodeXorForObfuscation("", 19436),
				String.format(decodeXorForObfuscation("", 26318)));
	}



	/**
	 * Ignores any intent whose data URI does not start with callbackUrl, so only the OAuth
	 * redirect goes on. The verifier query parameter and the full URL are passed to VerifyPinTask
	 * to finish the login.
	 */
	public void onNewIntent(Intent intent) {
		DebugLog.logDebug(decodeXorForObfuscation("", 5846),
				String.format(decodeXorForObfuscation("", 18777)));

		if (intent == null
				|| intent.getData() == null
				|| !intent.getData().toString().startsWith(callbackUrl)) {
			return;
		}
		String verifier = intent.getData().getQueryParameter(
				decodeXorForObfuscation("", 15643));
		String urlString = intent.getData().toString();

		DebugLog.logDebug(decodeXorForObfuscation("", 29499),
				decodeXorForObfuscation("", 24691) + verifier +
				decodeXorForObfuscation("", 7539) + urlString);
		
		new VerifyPinTask(this).execute(verifier, urlString);
		
		DebugLog.logDebug(decodeXorForObfuscation("", 1318),
				String.format(decodeXorForObfuscation("", 1598)));
	}
	
	
	
	/**
	 * 相互フォローを判定する。
	 */
	public static void computeMutualFriends(){
		
		DebugLog.logDebug(decodeXorForObfuscation("", 11112),
				String.format(decodeXorForObfuscation("", 9486)));
		
		// check if everything was finished
		if(friendsFetching
		|| followersFetching)
		{
			return;
		}
		
		// Nested scan in friend order; the break stops after the first match. Example: friends
		// [1,2,3] and followers [3,1] give mutual [1,3]. This method does not clear
		// mutualFriendIds; sendGetFriendsRequest does that before fetching.
		for (int i = 0; i < friendIds.size(); i++)
		{
			for (int j = 0; j < followerIds.size(); j++)
			{
				String friendsID = friendIds.elementAt(i);
				String followersID = followerIds.elementAt(j);
				if (friendsID.equals(followersID))
				{
					mutualFriendIds.addElement(followersID);
					break;
				}
			}
		}
		
		// Request complete, and no error occurred.
		friendsRequestInProgress = false;
		
		DebugLog.logDebug(decodeXorForObfuscation("", 23370),
				String.format(decodeXorForObfuscation("", 17158)));
	}
	
	
	
	/**
	 * ログイン済みか否かを返す。
	 * @return ログイン済みか否か。
	 */
	public static boolean isLogined(){
		
		if(loginState == STATE_LOGGED_IN){
			return true;
		}
		
		return false;
	}

	
	
	/**
	 * ログイン試行中か否かを返す。
	 * @return ログイン試行中か否か。
	 */
	public static boolean isLoggingIn(){

		// Example: loginState is STATE_LOGGING_IN and callbacked is true, so this returns false
		// because the OAuth callback has already arrived.
		if(loginState == STATE_LOGGING_IN
		&& !isCallbacked()){
			return true;
		}

		return false;
	}


	
	/**
	 * ログインがキャンセルされたか否かを返す。
	 * @return ログインがキャンセルされたか否か。
	 */
	public static boolean isLoginCanceled(){

		if(loginState == STATE_LOGIN_CANCELED){
			return true;
		}

		return false;
	}



	/**
	 * Twitterログインしたユーザの固有ID番号を取得する。
	 * @return Twitterログインしたユーザの固有ID番号。
	 */
	public static String getMyTwitterId(){

		DebugLog.logDebug(decodeXorForObfuscation("", 17663),
				String.format(decodeXorForObfuscation("", 18634)));

        // Reads "0" until myUserId has been set from a token.
        String id = String.valueOf(myUserId);
        
		DebugLog.logDebug(decodeXorForObfuscation("", 28225),
				String.format(decodeXorForObfuscation("", 3601)));

		return id;
	}

	
	
	/**
	 * 投稿用にTwitterログインしたユーザの固有ID番号を取得する。
	 * @return 投稿用にTwitterログインしたユーザの固有ID番号。
	 */
	public static String getMyTwitterIdForPost(){
		
		// Zero means no posting user id was read, so a fixed fallback string is returned instead
		// of "0".
		if(myUserIdForPost == 0){
			
			return decodeXorForObfuscation("", 2158);
		}
		
		String id = String.valueOf(myUserIdForPost);
		
		return id;
	}
	
	
	
	public static boolean isFinishedGetFriendsRequest() {
		
		return !friendsRequestInProgress;
	}

	
	
	public static boolean hasFriendsRequestError(){
		return friendsRequestError;
	}



	public static String[] getFriendList(){
		
		DebugLog.logDebug(decodeXorForObfuscation("", 2251),
				String.format(decodeXorForObfuscation("", 4592)));
		
		int mutualFriends = mutualFriendIds.size();
		String[] mutualFriendsArray = null;
		
		// Returns null, not an empty array, when there are no mutual friends, so callers must
		// check for null.
		if(mutualFriends > 0){
			mutualFriendsArray = new String[mutualFriends];
			
			for (int i = 0; i < mutualFriends; i++){
				mutualFriendsArray[i] = mutualFriendIds.get(i);
			}
			
			DebugLog.logDebug(decodeXorForObfuscation("", 14200),
					String.format(decodeXorForObfuscation("", 3888)));
		}
		
		return mutualFriendsArray;
	}



	public static void clearFriendsList(){
		DebugLog.logDebug(decodeXorForObfuscation("", 23699),
				String.format(decodeXorForObfuscation("", 31200)));
		mutualFriendIds.removeAllElements();
		DebugLog.logDebug(decodeXorForObfuscation("", 2586),
				String.format(decodeXorForObfuscation("", 25925)));
	}


	
	public static String getAccessToken(){
		// Uses its own fixed preference key, not the accessTokenKey field. A missing value is
		// replaced with a fixed default instead of returning null.
		SharedPreferences preferences = activity.getSharedPreferences(decodeXorForObfuscation("", 32680), Context.MODE_PRIVATE);
		String key = preferences.getString(decodeXorForObfuscation("", 8314), null);
		if (key == null) {
			key = decodeXorForObfuscation("", 16853);
		}
		
		return key;
	}


	
	
	/**
	 * 保存した通常アクセストークンを消去する。
	 */
	public static void deleteAccessToken(){
		
		clearStoredTokens(decodeXorForObfuscation("", 17734),
				decodeXorForObfuscation("", 18046), decodeXorForObfuscation("", 5402));
	}



	/**
	 * 保存した投稿用アクセストークンを消去する。
	 */
	public static void deleteAccessTokenForPost(){

		clearStoredTokens(decodeXorForObfuscation("", 26952),
				decodeXorForObfuscation("", 6132), decodeXorForObfuscation("", 7442));
	}
	
	
	
	/**
	 * 保存したアクセストークンを消去する。
	 * @param tokenKey アクセストークンを保存しているキー。 
	 * @param secretKey アクセストークンシークレットを保存しているキー。 
	 * @param userIdKey ユーザーIDを保存しているキー。 
	 */
	public static void clearStoredTokens(String tokenKey, String secretKey, String userIdKey){
		// Overwrites the three keys instead of removing them. The user-id key is written only when
		// non-empty. commit writes synchronously. loginState becomes STATE_LOGGED_OUT whichever
		// set is cleared, and postState is left unchanged.
		SharedPreferences prefs = activity.getSharedPreferences(decodeXorForObfuscation("", 30700), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(tokenKey, decodeXorForObfuscation("", 32213));
		editor.putString(secretKey, decodeXorForObfuscation("", 5344));
		if (!userIdKey.isEmpty()) {
			editor.putString(userIdKey, decodeXorForObfuscation("", 32250));
		}
		editor.commit();
        loginState = STATE_LOGGED_OUT;
	}
	
	
	
	public static String getAccessTokenSecret(){
		// Same pattern as getAccessToken, applied to the secret.
		SharedPreferences preferences = activity.getSharedPreferences(decodeXorForObfuscation("", 1656), Context.MODE_PRIVATE);
		String secret = preferences.getString(decodeXorForObfuscation("", 18978), null);
		if (secret == null) {
			secret = decodeXorForObfuscation("", 18763);
		}
		
		return secret;
	}
	
	
	
	public static boolean sendGetUserInfo(String userId){
		
		DebugLog.logDebug(decodeXorForObfuscation("", 23802),
				String.format(decodeXorForObfuscation("", 29159)));
		
		snsUserInfoFinished = false;
		
		// A non-numeric id throws NumberFormatException after snsUserInfoFinished was cleared, so
		// isFinishedGetSnsUserInfo stays false. Otherwise the method returns true right after
		// queuing the request.
		long numericUserId = Long.parseLong(userId);
		asyncTwitter.showUser(numericUserId);
		
		DebugLog.logDebug(decodeXorForObfuscation("", 28512),
				String.format(decodeXorForObfuscation("", 11407)));
        return true;
	}
	
	
	
	public static boolean isFinishedGetSnsUserInfo(){
		return snsUserInfoFinished;
	}
	
	
	
	public static byte[] getTargetUserName(){
		
		byte[] name;
		
		try
		{
			// Any exception, including a null targetUserName or an unsupported charset name,
			// yields an empty array instead of propagating.
			name = targetUserName.getBytes(decodeXorForObfuscation("", 9337));
		} catch (Exception e)
		{
			name = new byte[0];
		}
		
		return name;
	}
	
	
	
	public static String getTargetPictureUrl(){
		return targetPictureUrl;
	}
	
	
	
	public static boolean isCallbacked(){
		return callbacked;
	}
	
	
	
	public static boolean isInvalidToken(){
		if(loginState == STATE_INVALID_TOKEN){
			return true;
		}
		return false;
	}



    /**
    * 文字列の各文字をオフセットとXORして復号する。
    * 使用方法：decodeXorForObfuscation("暗号化された文字列", Nオフセット);
    */
    private static String decodeXorForObfuscation(String strKey, int decodeNumOffset)
    {
        // XORs each UTF-16 char with the low 16 bits of the offset. Example: 'A' (65) with offset
        // 1 gives '@' (64). Applying the same offset again restores the input.
        char[] strTmp = strKey.toCharArray();
        for (int i = 0 ; i < strTmp.length ; i++)
        {
            strTmp[i] = (char) (strTmp[i]  ^ decodeNumOffset);
        }
        return new String(strTmp);
    }
}
