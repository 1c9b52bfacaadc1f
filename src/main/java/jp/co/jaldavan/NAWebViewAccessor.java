/*
 * Lets native engine code drive Android web views identified by small integer tags. Each public
 * command, such as createWebView, loadUrl or setVisible, first makes sure the Cocos2dxActivity can
 * be obtained. It then hands a task to runOnUiThread, so the work may run after the call returns.
 * Web view events come back through the underscore-prefixed static methods, which forward to
 * private native methods. All state is static and shared: the activity, the layout and the list of
 * NAWebView objects. The constructor must run before createWebView, because the tag search reads
 * that list.
 */
package jp.co.jaldavan;

import android.util.SparseArray;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * WebViewとのインターフェース
 * 
 */
public class NAWebViewAccessor {
	private static final String TAG = NAWebViewAccessor.class.getSimpleName();
    /**
     * Tag for every log line in this class: a decoded prefix joined to the simple class name.
     */
    static final String _logTag = decodeXorForObfuscation("", 20040) + TAG;

	// Cocos2dxActivity
	static Cocos2dxActivity _sCocos2dxActivity = null;

	// メインレイアウト
	static FrameLayout _sLayout = null;

	// 作成したwebViewを保持しておくリスト
	static SparseArray<NAWebView> _webViewlist = null;

	/**
	 * Overwrites the shared static layout and starts a new, empty list on every construction, so
	 * entries held by an earlier list are no longer searched or reported by isFocused.
	 */
	public NAWebViewAccessor(FrameLayout in_layout) {
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 14413));
		_sLayout = in_layout;
		// Caches the activity early; the boolean result is ignored here and the list is created
		// either way.
		_activityChecker();

		// 生成したwebViewの配列を作成
		_webViewlist = new SparseArray<NAWebView>();
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 15198));
	}

	/**
	 * Cocos2dxActivityチェック
	 * @param なし
	 * @return Cocos2dxActivityを取得できればtrue
	 */
	private static boolean _activityChecker() {
		// Looks the activity up lazily, and only while the cache is null; once found it is reused
		// for the life of the process.
		if (_sCocos2dxActivity == null) {
			// A context that is not a Cocos2dxActivity makes this cast throw ClassCastException.
			_sCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity
					.getContext();

			// Leaving the field null means the next call tries the lookup again instead of failing
			// for good.
			if (_sCocos2dxActivity == null) {
                DebugLog.logError(_logTag, decodeXorForObfuscation("", 19154));
				return false;
			}
		}

		return true;
	}

	/**
	 * アサインされていないTagを検索する
	 * 
	 * @param なし
	 * @return 未使用のタグ番号
	 */
	private static int _serchTag() {
		// Finds the lowest free tag, assuming the list yields views in ascending tag order. For
		// tags 0, 1, 3: 0 matches and becomes 1, 1 matches and becomes 2, then 3 > 2 breaks,
		// giving 2. Tags 0, 1, 2 give 3, and an empty list gives 0. The list must be non-null, so
		// the constructor must have run.
		int resultTag = 0;

		// 作成済みのwebViewの配列を検索
		for (int index = 0; index < _webViewlist.size(); ++index) {
			NAWebView naWebView = _webViewlist.valueAt(index);

			// Tags below the candidate, such as a repeated tag, are skipped by the final branch
			// without changing the candidate.
			if (resultTag == (naWebView.getViewTag()))
				++resultTag;
			else if (resultTag < (naWebView.getViewTag()))
				break;
			else {
				// resultTag > viewTag
								continue;
			}
		}

		return resultTag;
	}

	public static boolean _shouldStartLoading(int viewTag, String url) {

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 9929));
		// Inverts the native answer, so the caller gets true exactly when the native
		// shouldStartLoading returns false.
		return !shouldStartLoading(viewTag, url);
	}

	public static void _didFinishLoading(int viewTag, String url) {
        // This and the other underscore methods log and then forward the same arguments to their
        // private native counterpart.
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 27981));
		didFinishLoading(viewTag, url);
	}

	public static void _didFailLoading(int viewTag, String url) {
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 21288));
		didFailLoading(viewTag, url);
	}

	public static void _onJsCallback(int viewTag, String url) {
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 15841));
		onJsCallback(viewTag, url);
	}

	public static void _onStartLoading(int viewTag) {
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 4205));
		onStartLoading(viewTag);
	}

	public static void _onFinishLoading(int viewTag) {
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 32728));
		onFinishLoading(viewTag);
	}

	// ##################################################################### //
	// ネイティブ関数群
	
	/**
	 * webViewの生成
	 * 
	 * @param なし
	 * @return 生成したwebViewのタグ番号
	 */
	public static int createWebView() {
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 5844));

		// The free tag is chosen before the activity check. On failure it is discarded, and the
		// caller gets -1 instead.
		int resultTag = _serchTag();

		if (false == _activityChecker()) {
			resultTag = -1;
			return resultTag;
		}

        // The tag is returned before WebViewCreateTask has run. When called off the UI thread, the
        // task is posted, and later commands for this tag are posted behind it and run in order.
        _sCocos2dxActivity.runOnUiThread(new WebViewCreateTask(resultTag));
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 496));

		return resultTag;
	}

	/**
	 * webViewの削除
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @return なし
	 */
	public static void removeWebView(int viewTag) {
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 14535));

		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new RemoveWebView(viewTag));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 19366));
	}

	/**
	 * webviewの描画設定
	 * 
	 * @param viewTag
	 *            WebViewのタグ番号
	 * @param is_show
	 *            表示設定
	 * @return なし
	 */
	public static void setVisible(int viewTag, boolean is_show) {
		// Like every command here, this silently does nothing when no activity is available, and
		// it logs only after the task has been handed over.
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new SetWebViewVisibility(viewTag, is_show));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 10119));
	}

	/**
	 * ソフトウェアキーボードの非表示化
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @return なし
	 */
	public static void hideSoftInputFromWindow(int viewTag) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new HideSoftInput(viewTag));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 5340));
	}

	/**
	 * webViewサイズの変更
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @param x
	 *            座標位置X
	 * @param y
	 *            座標位置Y
	 * @param width
	 *            横サイズ
	 * @param height
	 *            縦サイズ
	 * @return なし
	 */
	public static void setWebViewRect(int viewTag, int x, int y, int width,
			int height) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new SetWebViewLayout(viewTag, x, y, width,
				height));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 17227));
	}

	/**
	 * ブリッジ接続
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @param scheme
	 *            スキーム
	 * @return なし
	 */
	public static void setJavascriptInterfaceScheme(int viewTag, String scheme) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new SetJavascriptScheme(viewTag, scheme));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 31894));
	}

	/**
	 * 拡大縮小 true : 画面サイズのWebページ表示 false : 設定したズームレベルの WebPageコンテンツを表示
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @param scalesPageToFit
	 *            画面サイズに合わせるか
	 * @return なし
	 */
	public static void setScalesPageToFit(int viewTag, boolean scalesPageToFit) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new SetScalesPageToFit(viewTag, scalesPageToFit));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 26123));
	}

	/**
	 * Webページの読み込み
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @param url
	 *            読み込むURL
	 * @return なし
	 */
	public static void loadUrl(int viewTag, String url) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new LoadUrl(viewTag, url));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 24524));
	}

	/**
	 * Webページの読み込み
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @param url
	 *            読み込むURL
	 * @return なし
	 */
	public static void loadFile(int viewTag, String url) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new LoadFileUrl(viewTag, url));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 13609));
	}

	/**
	 * stopLoading 読み込み停止
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @return なし
	 */
	public static void stopLoading(int viewTag) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new WebViewStopLoadingTask(viewTag));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 29586));
	}

	/**
	 * reload 再読み込み
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @return なし
	 */
	public static void reload(int viewTag) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new WebViewReloadTask(viewTag));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 29880));
	}

	/**
	 * canGoBack 戻る処理が可能か
	 * 
	 * @param viewTag
	 *            タグ番号
	 */
	public static void canGoBack(int viewTag) {
		// Returns nothing; the answer is produced by the task on the UI thread, not by this call.
		if (false == _activityChecker())
			return;

		_sCocos2dxActivity.runOnUiThread(new WebViewCanGoBackTask(viewTag));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 11649));
	}

	/**
	 * canGoForward 進む処理が可能か
	 * 
	 * @param viewTag
	 *            タグ番号
	 */
	public static void canGoForward(int viewTag) {
		if (false == _activityChecker())
			return;

		_sCocos2dxActivity.runOnUiThread(new WebViewCanGoForwardTask(viewTag));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 14858));
	}

	/**
	 * 戻る 履歴を戻る
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @return なし
	 */
	public static void goBack(int viewTag) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new WebViewGoBackTask(viewTag));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 15749));
	}

	/**
	 * 進む 履歴を進む
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @return なし
	 */
	public static void goForward(int viewTag) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new WebViewGoForwardTask(viewTag));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 13333));
	}

	/**
	 * evaluateJS JavaScript文字列を読み込む
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @param url
	 *            JavaScript文字列
	 * @return なし
	 */
	public static void evaluateJS(int viewTag, String url) {
		// The script text travels in the url parameter and is handled by WebViewLoadUrlTask, not
		// by a separate evaluation task.
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new WebViewLoadUrlTask(viewTag, url));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 30306));
	}

	/**
	 * HTMLのタイトルを取得する
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @return なし
	 */
	public static void getTitle(int viewTag) {
		if (false == _activityChecker()) {
			return;
		}

		// Like canGoBack, this returns nothing to the caller directly.
		_sCocos2dxActivity.runOnUiThread(new WebViewGetTitleTask(viewTag));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 28963));
	}

	/**
	 * Native entry points that accept a tag with a boolean or a title string, matching the results
	 * of the void query methods above.
	 */
	static native void onCanGoBackCallback(int viewTag, boolean is_canGoBack);

	static native void onCanGoForwardCallback(int viewTag, boolean is_canGoForward);

	static native void onGetTitleCallback(int viewTag, String title);

	/**
	 * cache削除
	 * 
	 * @param viewTag
	 *            タグ番号
	 * @return なし
	 */
	public static void cacheClear(int viewTag) {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new WebViewClearTask(viewTag));

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 19081));
	}

	/**
	 * ポーズ
	 * 
	 * @param なし
	 * @return なし
	 */
	public static void onPause() {
		if (false == _activityChecker()) {
			return;
		}

		// A single task covers every web view rather than one task per tag; onResume does the
		// same.
		_sCocos2dxActivity.runOnUiThread(new PauseAllWebViews());

        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 7406));
	}

	/**
	 * リジューム
	 * 
	 * @param なし
	 * @return なし
	 */
	public static void onResume() {
		if (false == _activityChecker()) {
			return;
		}

		_sCocos2dxActivity.runOnUiThread(new ResumeAllWebViews());
        DebugLog.logDebug(_logTag, decodeXorForObfuscation("", 857));
	}

	/**
	 * Private, so within Java only the underscore wrappers above reach these native methods.
	 */
	private static native void didFailLoading(int view_tag, String url);

	private static native void didFinishLoading(int view_tag, String url);

	private static native boolean shouldStartLoading(int view_tag, String url);

	private static native void onJsCallback(int view_tag, String url);

	private static native void onFinishLoading(int view_tag);

	private static native void onStartLoading(int view_tag);

	/**
	 * いずれのWebViewのいずれかにフォーカスがある場合にtrue・それ以外の場合はfalseを返す
	 * 
	 * @param なし
	 * @return boolean
	 */
	public static boolean isFocused() {

		boolean result = false;

		// Returns false when the list has not been created by the constructor, and also when it is
		// empty.
		if (null != _webViewlist) {
			// Runs on the calling thread, not through runOnUiThread, skips null entries and stops
			// at the first focused view.
			for (int index = 0; index < _webViewlist.size(); ++index) {
				NAWebView naWebView = _webViewlist.valueAt(index);
			if ((null != naWebView)) {
				if (naWebView.isFocused()) {
					result = true;
					break;
				}
			}
		}
		}

		return result;
	}

	// 各文字をキーとのXORで復号する
	private static String decodeXorForObfuscation(String s, int key) {
		// XORs each UTF-16 char with the key, truncated to 16 bits; applying it twice with the
		// same key returns the input.
		char[] chars = s.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			chars[index] ^= key;
		}
		return new String(chars);
	}
}
