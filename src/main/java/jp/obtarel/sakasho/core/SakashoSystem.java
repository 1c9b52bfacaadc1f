/*
 * Static entry point that sets up the SDKs, threads and per-app preferences, and drives the login
 * and session flows. initialize must run first. It registers the shared NPF callback handler,
 * creates the main and worker handlers, and stores the activity and appId that every preference
 * method depends on. It also configures SakashoRequest. login refreshes the session through a
 * FilteredResponseCallback. loginWithIdToken registers a player, and PlayerRegistrationCallback
 * then refreshes the session. reset clears the static state that initialize set.
 */
package jp.obtarel.sakasho.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.norvomex.sdk.missions.MissionUi;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.user.BaaSUser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jp.obtarel.sakasho.core.aoitsuru.SakashoLogin;
import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.HttpCache;
import unnamed.JsonBody;
import unnamed.ResponseHandler;

public class SakashoSystem {

    static {
        // A missing library is tolerated when the class loads. The native methods below then throw
        // UnsatisfiedLinkError when they are first called.
        try {
            System.loadLibrary("sakasho");
        } catch (java.lang.UnsatisfiedLinkError e) {
        }
    }

    static final String TAG = SakashoSystem.class.getSimpleName();

    private static Activity activity;

    private static HandlerThread workerThread;
    private static Handler mainHandler;
    private static Handler workerHandler;

    private static int apiVersion = 2;

    /**
     * These are the is_created values that FilteredResponseCallback writes: 1 for a successful
     * login, 0 for NOT_FOUND.
     */
    static int CREATED_FLAG = 1;
    static int NOT_CREATED_FLAG = 0;

    /**
     * These keys survive the filtering of a successful login response in addition to the SAKASHO_
     * keys.
     */
    static final Set<String> preservedKeys = new HashSet<String>(Arrays.asList("player_id", "player_account_status", "restricted"));

    private SakashoSystem() {
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs before this method returns; otherwise it is queued
        // and runs later. Queuing needs mainHandler, which is null before initialize and after
        // reset.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.postDelayed(runnable, 0);
        }
    }

    public static boolean initialize(Activity activity, String platformVersion, String sdkVersion, int targetEnv, String appId, String commonKey) {
        // fails fast on a null activity
        activity.getApplication();

        final String buildId = getBuildId();
        // This returns false before any SDK or static state is touched, so a rejected call leaves
        // the previous setup in place.
        if (isDebugBuild() && targetEnv == 1) {
            return false;
        }

        NPFSDK.init(activity.getApplication(), SakashoNPFSDKCallbackHandler.getInstance());
        MissionUi.init(activity.getApplication(), SakashoNPFSDKCallbackHandler.getInstance());
        NPFSDK.retryBaaSAuth(null);

        mainHandler = new Handler(Looper.getMainLooper());
        workerThread = new HandlerThread("workder");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        SakashoSystem.activity = activity;

        // Each app has its own file, "sakasho_pref_" + appId. Only when that file is empty are
        // entries copied in from the shared "sakasho_pref" file.
        final SharedPreferences pref = getPreferences(SakashoSystem.activity, appId);
        if (pref.getAll().isEmpty()) {
            migratePreferences(SakashoSystem.activity.getSharedPreferences("sakasho_pref", Context.MODE_PRIVATE), pref);
        }

        // appId must be set here, before putPreference or removePreference are used, because both
        // write to this app's file.
        SakashoSystem.appId = appId;
        // The app id is recorded in two lists: the one kept in the file for the empty id and the
        // one in its own file. addGameId skips ids already present, so repeated initialization
        // does not grow either list.
        SakashoSystem.addGameId(appId, "");
        SakashoSystem.addGameId(appId, appId);

        setCommonKey(commonKey);

        final Context context = activity.getApplicationContext();
        PackageInfo packageInfo = getPackageInfo(context);
        // For example, platformVersion "1.0", sdkVersion "2.3" and versionName "4.5" give
        // "SakashoClient/Android-1.0/SDK:2.3/Client:4.5/OS:" followed by the OS release, then
        // "/Model:" and the device name. A package lookup failure puts "N/A" in place of the
        // version.
        String userAgent = "SakashoClient/Android-" + platformVersion + "/SDK:" + sdkVersion + "/Client:" + (packageInfo != null ? packageInfo.versionName : "N/A") + "/OS:" + android.os.Build.VERSION.RELEASE + "/Model:" + android.os.Build.DEVICE;
        SakashoRequest.init(context, appId, userAgent, getApiBaseURL(targetEnv), getEmojiMap(targetEnv));

        // clear sequences
        SakashoSystem.activeKeys.clear();
        // Resetting to 0 makes the next nextSequence call return 1.
        SakashoSystem.sequence = 0;
        SakashoSystem.pendingRequestIds.clear();

        return true;
    }

    private static String appId;

    /**
     * Holds the class lock, the same one getGameIds uses, so reading the list, appending to it and
     * saving it do not interleave with another caller.
     */
    private static synchronized void addGameId(String appId, String targetAppId) {
        final JSONArray jsonAry = getGameIds(targetAppId);
        final int len = jsonAry.length();
        for (int i = 0; i < len; ++i) {
            try {
                // Entries that cannot be read as strings are skipped in the comparison but are
                // still kept when the array is saved.
                if (appId.equals(jsonAry.getString(i))) {
                    return;
                }
            } catch (JSONException e) {
                // invalid entries are ignored
            }
        }
        jsonAry.put(appId);
        savePreference(targetAppId, "sakasho_game_ids", jsonAry.toString());
    }

    /**
     * Returns an empty array when there is no activity (before initialize or after reset), when
     * the key is absent, or when the stored text is not a JSON array.
     */
    private static synchronized JSONArray getGameIds(String appId) {
        String gameIdsJsonStr = null;
        final Activity activity = SakashoSystem.activity;
        if (activity != null) {
            final SharedPreferences pref = getPreferences(activity, appId);
            gameIdsJsonStr = pref.getString("sakasho_game_ids", null);
        }
        if (gameIdsJsonStr == null) {
            gameIdsJsonStr = "[]";
        }
        try {
            return new JSONArray(gameIdsJsonStr);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getWorkerHandler() {
        return workerHandler;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    private static SharedPreferences getPreferences(final Context context, final String appId) {
        return context.getSharedPreferences("sakasho_pref_" + appId, Context.MODE_PRIVATE);
    }

    private static void migratePreferences(final SharedPreferences src, final SharedPreferences dst) {
        // Boolean, float, int, long and string values are copied. String sets are not. The
        // destination is committed before the source is cleared, and once cleared the source is
        // empty, so later calls copy nothing.
        if (src.getAll().isEmpty()) {
            // nothing to migrate
        } else {
            SharedPreferences.Editor editor = dst.edit();
            for (Map.Entry<String, ?> entry : src.getAll().entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // all of types are java.lang types. there're 7 types(String,
                // Integer, Boolean, Long, Float, Set<String>, null)
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof String) {
                    editor.putString(key, ((String) value));
                } else {
                    // other value types are not migrated
                }
            }
            editor.commit();
            src.edit().clear().commit();
        }
    }

    /**
     * This writes to the file of the appId set by initialize; after reset it returns false because
     * the activity is gone.
     */
    public static boolean putPreference(String key, String value) {
        return savePreference(appId, key, value);
    }

    /**
     * Without an activity nothing is written and false is returned. A null value removes the key.
     * Otherwise the result is the success flag of the synchronous commit.
     */
    private static boolean savePreference(String appId, String key, String value) {
        final Activity activity = SakashoSystem.activity;
        if (activity == null) {
            return false;
        }
        final SharedPreferences pref = getPreferences(activity, appId);
        SharedPreferences.Editor editor = pref.edit();
        if (value != null) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        return editor.commit();
    }

    public static boolean removePreference(String key) {
        return savePreference(appId, key, null);
    }

    public static void reset() {
        mainHandler = null;
        workerHandler = null;
        if (workerThread != null) {
            // quit ends the worker looper, so work still queued on workerHandler does not run.
            workerThread.quit();
            workerThread = null;
        }
        activity = null;
        activeKeys.clear();
        // sequence and pendingRequestIds are left as they are here; initialize clears them.
        appId = null;
    }

    private static Set<String> activeKeys = new HashSet<String>();

    private static int sequence = 0;
    private static Set<Integer> pendingRequestIds = new HashSet<Integer>();

    /**
     * Holds the class lock, so concurrent callers get distinct, increasing ids starting at 1 after
     * initialize.
     */
    public static synchronized int nextSequence() {
        return ++sequence;
    }

    public static void addPendingRequest(final int reqId) {
        // Ids of 0 or below are not tracked. The set's own lock is used, separate from the class
        // lock.
        if (reqId > 0) {
            synchronized (pendingRequestIds) {
                pendingRequestIds.add(reqId);
            }
        }
    }

    public static boolean removePendingRequest(final int reqId) {
        // Returns true only if the id was pending, so removing the same id a second time returns
        // false.
        synchronized (pendingRequestIds) {
            return pendingRequestIds.remove(reqId);
        }
    }

    public static void retryAuth(boolean existSession) {
        // When a session exists, it is dropped before the SDK is asked to authenticate again.
        if (existSession) {
            SakashoRequest.resetSession();
        }
        NPFSDK.retryBaaSAuth(null);
    }

    public static void retryAuthWithCallback(boolean existSession, final ResponseHandler callback) {
        if (existSession) {
            SakashoRequest.resetSession();
        }
        // The result of the retry reaches the callback through AuthorizationCallbackAdapter, which
        // maps errors and builds the user_id/id_token body.
        NPFSDK.retryBaaSAuth(new AuthorizationCallbackAdapter(callback));
    }

    public static void retryAuthForAccount(String deviceAccount, String devicePassword) {
        NPFSDK.retryBaaSAuth(deviceAccount, devicePassword, null);
    }

    public static void retryAuthForAccountWithCallback(String deviceAccount, String devicePassword, final ResponseHandler callback) {
        NPFSDK.retryBaaSAuth(deviceAccount, devicePassword, new AuthorizationCallbackAdapter(callback));
    }

    public static void resetDeviceAccount() {
        NPFSDK.resetDeviceAccount();
    }

    public static void login(final ResponseHandler callback) {
        // The filter turns both a success and a NOT_FOUND failure into a success with is_created
        // set.
        refreshSession(new FilteredResponseCallback(callback));
    }

    public static void loginWithIdToken(String idToken, final ResponseHandler callback) {
        // The random UUID becomes the device name; it is stored only after registration succeeds.
        final String uuidStr = UUID.randomUUID().toString();

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id_token", idToken);
        } catch (JSONException e) {
            callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json object: " + e.getMessage()));
            return;
        }

        // PlayerRegistrationCallback checks the registration response and then refreshes the
        // session with the same callback.
        new SakashoRequest().setPath("/v1/player").setMethod(1).setBody(new JsonBody(jsonObject.toString())).sendRaw(new PlayerRegistrationCallback(callback, uuidStr));
    }

    public static void refreshSession(final ResponseHandler callback) {
        // A current BaaS user is required; if there is none, getIdToken below throws
        // NullPointerException.
        final BaaSUser baaSUser = NPFSDK.getCurrentBaaSUser();

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id_token", baaSUser.getIdToken());
        } catch (JSONException e) {
            callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json object: " + e.getMessage()));
            return;
        }

        new SakashoRequest().setPath("/v1/session").setMethod(1).setBody(new JsonBody(jsonObject.toString())).sendRaw(new ResponseHandler() {

            @Override
            public void onSuccess(final byte[] data) {
                // The session id is read from SakashoRequest, not from the response body, so a
                // response without one is turned into a failure.
                final String sessionId = SakashoRequest.getSessionId();
                if (sessionId == null) {
                    callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_SERVER_ERROR, "Can't get session id"));
                    return;
                }

                SakashoLogin.updateSessionId(sessionId);
                // Once the new session id is recorded, HttpCache is cleared before the body is
                // passed on.
                HttpCache.instance.clear();
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(final ApiError error, final byte[] data) {
                callback.onFailure(error, data);
            }

            @Override
            public int getStatus() {
                return callback != null ? callback.getStatus() : 0;
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public static String getUserId() {
        final BaaSUser baaSUser = NPFSDK.getCurrentBaaSUser();
        return baaSUser == null ? null : baaSUser.getUserId();
    }

    public static String getIdToken() {
        final BaaSUser baaSUser = NPFSDK.getCurrentBaaSUser();
        return baaSUser == null ? null : baaSUser.getIdToken();
    }

    public static String getDeviceAccount() {
        final BaaSUser baaSUser = NPFSDK.getCurrentBaaSUser();
        return baaSUser == null ? null : baaSUser.getDeviceAccount();
    }

    public static String getDevicePassword() {
        final BaaSUser baaSUser = NPFSDK.getCurrentBaaSUser();
        return baaSUser == null ? null : baaSUser.getDevicePassword();
    }

    public static void getPlayer(final ResponseHandler callback) {
        final CookedResponseDelegate delegate = new CookedResponseDelegate(new ResponseHandler() {
            @Override
            public void onSuccess(final byte[] data) {
                // After the player is fetched, the device account and the session are reset before
                // the caller sees the data.
                resetDeviceAccount();
                SakashoRequest.resetSession();
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(final ApiError error, final byte[] data) {
                callback.onFailure(error, data);
            }

            @Override
            public int getStatus() {
                return callback.getStatus();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
        new SakashoRequest().setPath("/v1/players/@me").setMethod(3).send(delegate);
    }

    public static void logout() {
        // Logout resets the device account, the Nintendo Account login and the request session, in
        // that order.
        NPFSDK.resetDeviceAccount();
        NPFSDK.resetNintendoAccountLogin();
        SakashoRequest.resetSession();
    }

    public static boolean isPersonalAnalyticsEnabled() {
        // A current BaaS user is required; if there is none, this throws NullPointerException.
        return NPFSDK.getCurrentBaaSUser().isPersonalAnalytics();
    }

    public static boolean isPersonalNotificationEnabled() {
        return NPFSDK.getCurrentBaaSUser().isPersonalNotification();
    }

    public static void setReadTimeout(final int readTimeout) {
        // The same timeout is applied to both the NPF SDK and SakashoRequest.
        NPFSDK.setReadTimeout(readTimeout);
        SakashoRequest.setReadTimeout(readTimeout);
    }

    public static void setLanguage(final String lang) {
        MissionUi.setLanguage(lang);
    }

    public static String getLanguage() {
        return NPFSDK.getLanguage();
    }

    public static void getVersion(final ResponseHandler callback) {
        final CookedResponseDelegate delegate = new CookedResponseDelegate(callback);
        new SakashoRequest().setPath("/v1/version").setMethod(0).send(delegate);
    }

    /**
     * These native methods are resolved from the sakasho library. The base URL and the emoji map
     * both depend on targetEnv, which initialize passes through.
     */
    static native String getApiBaseURL(int targetEnv);

    public static native boolean isDebugBuild();

    private static native byte[] getEmojiMap(int targetEnv);

    public static native String getBuildId();

    private static native void setCommonKey(String commonKey);

}
