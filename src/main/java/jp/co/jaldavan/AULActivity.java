/*
 * Hosts the Cocos2d-x game as its Android activity and connects native game code to platform
 * services: lifecycle events, asset extraction, device, storage and audio queries, runtime
 * permissions, image picking and camera capture, share intents, notifications and the gyroscope.
 * Native code calls the public static methods, which reach the live activity through the static
 * instance field and do nothing, or return a cached value, while it is null. Results go back
 * through the native methods, sometimes posted to the GL thread. The launch methods and
 * onActivityResult share static state: the request code picks the handler, and imageAppMode,
 * maxImageSize and cameraOutputUri carry the settings of the request into the decoding step.
 */
package jp.co.jaldavan;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jaldavan.zaaa.R;
import com.soundcloud.android.crop.CropUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Implements OnRequestPermissionsResultCallback so that onRequestPermissionsResult can wake a
 * caller blocked in checkAndRequestPermission, or answer the async variant through
 * nativeOnPermissionRequested.
 */
public class AULActivity extends AppActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * route each result to the matching handler, so each one must stay distinct.
     */
    private static final int REQUEST_PICK_CONTACT	= 1102;
    private static final int REQUEST_EDIT_CONTACT	= 1103;
    private static final int REQUEST_CAMERA_CONTACT	= 1104;
    private static final int REQUEST_SHARE_CONTACT	= 1105;
    private static final int REQUEST_COMMON_CONTACT	= 1106;
    private static final int REQUEST_FACEBOOK_CONTACT= 0xface;
    private static final int REQUEST_FACEBOOK_SHARE	= 0xfacf;
    
    /**
     * Service ids accepted by isIntentAvailable; eService_Facebook_Link and eService_Facebook
     * share the value 2, so both reach the share-dialog check.
     */
    private static final int eService_Twitter   = 0;
    private static final int eService_Facebook_Image= 1;
    private static final int eService_Facebook_Link = 2;
    private static final int eService_Facebook  = 2;
    private static final int eService_SMS       = 3;
    private static final int eService_LINE      = 4;
    private static final int eService_Instagram = 5;
    private static final int eService_Mail      = 6;

    private static final int FACEBOOK_LOGIN_NONE = 0;
    private static final int FACEBOOK_LOGIN_SUCCESS = -1;
    
    /**
     * Set in onCreate and cleared in onDestroy; most static entry points check it for null and
     * then do nothing or return a cached value.
     */
    static AULActivity instance = null;

    /**
     * True between onResume and onPause, as reported by isRunning.
     */
    private static boolean running = false;
    /**
     * Set when onPause removes a showing indicator on pre-Oreo devices, so that onResume can show
     * it again and clear the flag.
     */
    private static boolean indicatorPending = false;

    /**
     * Recorded by launchImageApp and launchCameraApp; when true, onCameraResult reports an empty
     * result instead of decoding the photo.
     */
    private static boolean imageAppMode = false;
    /**
     * Largest allowed bitmap side in pixels, used by decodeBitmap for sampling and final scaling;
     * zero or negative means no limit.
     */
    private static int maxImageSize = -1;
    /**
     * Output target handed to the camera app; onCameraResult falls back to it when the result
     * carries no data URI, then clears it.
     */
    private static Uri cameraOutputUri = null;
    /**
     * At most one wake lock is held, because createWakeLock releases the previous one before
     * acquiring.
     */
    private static PowerManager.WakeLock wakeLock = null;
    private static boolean musicActiveOnResume = false;

    /**
     * isEarphonePlugged treats any nonzero value as plugged.
     */
    static int earphoneState = 0;

    /**
     * Remembers whether the game asked for gyroscope updates, so that onResume re-enables the
     * sensor only in that case.
     */
    private static boolean gyroscopeEnabled = false;
    private static NAGyroscope gyroscope;

    /**
     * Last measured top of the visible display frame, returned as it is when no activity exists.
     */
    static float statusBarHeight  = 0.0f;

    /**
     * Cached results that the getters return while instance is null; each getter refreshes its
     * value whenever an activity is available.
     */
    static String cacheDirectory         = decodeXorForObfuscation("", 7449);
    static String applicationVersion     = decodeXorForObfuscation("", 17508);
    
    static int    soundVolume            = 0;
    static int    audioFramesPerBuffer   = 0;
    static double audioSampleRate        = 0;

    public static final String PROPERTY_REG_ID = "";
    private static final String PROPERTY_APP_VERSION = "";
    /**
     * Chunk size in bytes (1024) for the asset copy loop in copyBytes.
     */
    private static final int BUFFER_SIZE = 0x400;

    /**
     * Request code for runtime permission prompts; onRequestPermissionsResult ignores the grant
     * result and sends no notify for any other code.
     */
    private static int permissionRequestCode = 0x834;
    private static int permissionKindOne = 1;
    private static int permissionKindTwo = 2;
    private static int permissionKindSettings = 3;
    /**
     * Written by onRequestPermissionsResult under permissionLock and read by
     * checkAndRequestPermission after its wait returns.
     */
    private static boolean permissionGranted;
    private static Object permissionLock = new Object();
    private FacebookSdkController facebookSdk;
    private TwitterSdkController twitterSdk;
    private com.google.android.gms.gcm.GoogleCloudMessaging gcmClient;
    private static MediaActionSound cameraSound = null;
    /**
     * Combined by OR with SOFT_INPUT_ADJUST_PAN when onCreate sets the window's soft input mode.
     */
    private static final int s_nSoftInputModeWithOutAdjustPan = 3;

    private NAWebViewAccessor webViewAccessor = null;
    private String pendingTag = decodeXorForObfuscation("", 22165);
    private BroadcastReceiver receiver;
    
    /**
     * The broadcast receiver is built here, bound to this activity, so that onStart and onStop can
     * register and unregister the same object.
     */
    public AULActivity() {
        facebookSdk = null;
        twitterSdk = null;
        receiver = new ActionReceiver(this);
    }
    
    public static AULActivity getInstance() {
        return instance;
    }

    private static void logDebug(String msg) {
        DebugLog.logDebug(decodeXorForObfuscation("", 6761), msg);
    }

    /**
     * Writes a debug line built from decoded fixed text around the given lifecycle action name.
     */
    private static void logLifecycle(String action) {
        logDebug(decodeXorForObfuscation("", 30158) + action + decodeXorForObfuscation("", 19725)
                + decodeXorForObfuscation("", 29963));
    }

    /**
     * Forwards the screen-off event straight to native code.
     */
    @Override
    protected void onScreenOff() {
        logDebug(decodeXorForObfuscation("", 32416));
        nativeScreenOff();
    }
    
    /**
     * The order matters: instance is set before any helper that might read it, and asset
     * extraction runs before the views and controllers are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, since the base class creates mFrameLayout and the GL surface view, which
        // later steps use.
        super.onCreate(savedInstanceState);
        CrashlyticsController.setContext(getContext());
        SecureController.setActivity(this);
        SecureController.reportRootStatus();
        SecureController.reserved();
        logDebug(decodeXorForObfuscation("", 22966));            
        logLifecycle(decodeXorForObfuscation("", 15476));            
        instance = this;
        instance.setDialogStyle(R.style.Dialog);
        // When asset download mode is on, the bundled asset trees are not copied to storage.
        if (!AppActivity.isDownloadAssetModeEnabled()) {
            extractSecondaryAssetsToStorage();
            extractAssetsToStorage();
        }

        // In pass-code mode FLAG_SECURE blocks screenshots and hides the window in the recents
        // view; the GL surface is also marked secure on API 17 and above.
        if (AppActivity.isPassCodeMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                Cocos2dxGLSurfaceView.getInstance().setSecure(true);
        }
        if (AppActivity.isWebInspectorEnabled())
            NAWebView.setWebInspectorEnabled(AppActivity.isWebInspectorEnabled());

        GpsController.init(this, this);

        // The null checks after construction always pass; they only guard the init calls that
        // follow.
        facebookSdk = new FacebookSdkController();
        if (facebookSdk != null) {
            facebookSdk.init(this, savedInstanceState);
        }
        twitterSdk = new TwitterSdkController();
        if (twitterSdk != null) {
            // Consumer key and secret come from string resources, not from code.
            String key = getString(R.string.twitter_consumer_key);
            String secret = getString(R.string.twitter_consumer_secret);
            twitterSdk.initialize(this, key, secret);
        }

        Intent intent = getIntent();

        // The launch intent is handled like a later onNewIntent: notification extras first, then
        // the URL task posted to the GL thread.
        handleNotificationExtras(intent.getExtras());
        handleIntent(intent);

        // Overlay helpers (web view, pickers, activity indicator) are all attached to the base
        // class's frame layout so they draw above the GL view.
        if (webViewAccessor == null) {
            webViewAccessor = new NAWebViewAccessor(mFrameLayout);
        }
        NAPickerViewAccessor.setParentLayout(mFrameLayout);
        NADatePickerAccessor.setLayout(mFrameLayout);
        ActivityIndicator.setOverlayLayout(mFrameLayout);

        // The shutter sound is loaded once here so that playSoundForDeviceCamera can play it
        // without delay; onDestroy releases it.
        cameraSound = new MediaActionSound();
        cameraSound.load(MediaActionSound.SHUTTER_CLICK);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | s_nSoftInputModeWithOutAdjustPan);
        gyroscope = new NAGyroscope(this);
    }

    @Override
    protected void onStart() {
        logLifecycle(decodeXorForObfuscation("", 15331));    
        super.onStart();

        // Registered here and unregistered in onStop, so the receiver only gets broadcasts while
        // the activity is visible; the two calls must stay paired or unregisterReceiver throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction(decodeXorForObfuscation("", 7202));
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        logLifecycle(decodeXorForObfuscation("", 18866));  
        super.onStop();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        logLifecycle(decodeXorForObfuscation("", 28351));
        super.onResume();
        
        // Sampled at each resume so that isMusicPlayingOnResume can report whether another app's
        // music was playing when the game came back.
        musicActiveOnResume = instance.getSystemService(AudioManager.class).isMusicActive();

        CameraAccessor.onResume();
        NAWebViewAccessor.onResume();
        GpsController.onResume();
        
        // Re-enables the sensor only if the game had enabled it before the pause, matching the
        // disable in onPause.
        if (gyroscopeEnabled) {
            gyroscope.enable();
        }
        running = true;

        // Before Oreo the indicator removed in onPause is shown again here, and the pending flag
        // is cleared so it is shown only once.
        if (!ActivityIndicator.isAndroidOreoOrLater() && isIndicatorPending()) {
            DebugLog.logDebug(decodeXorForObfuscation("", 10470), decodeXorForObfuscation("", 21205));
            ActivityIndicator.showIndicator(0);
            clearIndicatorPending();
        }
    }

    public static boolean isRunning() {
        return running;
    }

    public static void clearIndicatorPending() {
        AULActivity.indicatorPending = false;
    }

    public static void setIndicatorPending() {
        AULActivity.indicatorPending = true;
    }

    public static boolean isIndicatorPending() {
        return AULActivity.indicatorPending;
    }

    @Override
    protected void onPause() {
        logLifecycle(decodeXorForObfuscation("", 14513));

        // Runs before super.onPause so that the indicator is removed while the activity is still
        // resumed; the pending flag makes onResume restore it.
        if (!ActivityIndicator.isAndroidOreoOrLater() && ActivityIndicator.isShowing()) {
            ActivityIndicator.removeIndicator();
            DebugLog.logDebug(decodeXorForObfuscation("", 1585), decodeXorForObfuscation("", 733));
            AULActivity.setIndicatorPending();
        }
        
        super.onPause();
        CameraAccessor.onPause();

        if (facebookSdk != null) {
            facebookSdk.onPause();
        }
        NAWebViewAccessor.onPause();
        GpsController.onPause();

        if (gyroscopeEnabled) {
            gyroscope.disable();
        }
        running = false;
    }

    /**
     * Blocks the main thread until native code reports it has stopped, then releases resources, so
     * that native callbacks do not run against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
    	logLifecycle(decodeXorForObfuscation("", 25587));
    	// Polls the native flag in 100 ms steps while holding this object's monitor; wait releases
    	// the monitor between checks, and an interrupt ends the wait early with a log line.
    	synchronized(this) {
	        DebugLog.logDebug(decodeXorForObfuscation("", 17285), decodeXorForObfuscation("", 15072)
	                + (isNativeCodeRunning() ? decodeXorForObfuscation("", 16164) : decodeXorForObfuscation("", 31974)));
	        try {
	            while (isNativeCodeRunning()) {
	                wait(100);
	            }
	        } catch (InterruptedException e) {
	            DebugLog.logDebug(decodeXorForObfuscation("", 21874), decodeXorForObfuscation("", 14866));
	        }
	        DebugLog.logDebug(decodeXorForObfuscation("", 12838), decodeXorForObfuscation("", 7351));
    	}
    	// Released before instance is cleared; playSoundForDeviceCamera must not be called after
    	// this point.
    	cameraSound.release();
        // From here on the static entry points see no activity and take their null paths.
        instance = null;

        super.onDestroy();
        if (facebookSdk != null) {
            facebookSdk.onDestroy();
        }
    }

    @Override
    protected void onRestart() {
        logLifecycle(decodeXorForObfuscation("", 28068));
        super.onRestart();
    }

    /**
     * Updates the delivered intent, lets the Twitter controller handle any callback it carries,
     * then runs the same notification and URL handling as onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        logLifecycle(decodeXorForObfuscation("", 1790));
        super.onNewIntent(intent);
        if (twitterSdk != null) {
            twitterSdk.onNewIntent(intent);
        }
        handleNotificationExtras(intent.getExtras());
        handleIntent(intent);
    }

    @Override
    public void onTrimMemory(int level) {
        logLifecycle(decodeXorForObfuscation("", 5295) + level);
        super.onTrimMemory(level);
        // Only levels at or above TRIM_MEMORY_MODERATE (60) post a memory warning:
        // TRIM_MEMORY_COMPLETE (80) does, TRIM_MEMORY_BACKGROUND (40) and the running levels such
        // as 15 do not.
        if (level>=TRIM_MEMORY_MODERATE) {
            runOnGLThread(new MemoryWarningTask(this));
        }
    }

    /**
     * While the embedded web view has focus, key events go to the GL surface view instead of the
     * activity's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webViewAccessor != null && NAWebViewAccessor.isFocused()) {
            return Cocos2dxGLSurfaceView.getInstance().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The URL in the intent is handled on the GL thread, since native code runs there.
     */
    private void handleIntent(Intent intent) {
        runOnGLThread(new ReceiveUrlTask(this, intent));
    }
    
    /**
     * Only a bundle that NotificationPayload accepts is dispatched, and it is marked as not coming
     * from GCM.
     */
    private void handleNotificationExtras(Bundle extras) {
        NotificationPayload notification = new NotificationPayload();
        if (notification.parseBundle(extras)) {
            dispatchNotification(false, notification.getMessage(), notification.getCount(), notification.getId(), notification.getUser(), notification.getType());
        }
    }

    /**
     * Copies the asset tree under a decoded root to a directory of the same name under external
     * storage, but only when that directory does not exist yet; an existing directory, even a
     * partly filled one, is never refreshed.
     */
    private void extractAssetsToStorage() {
        // カレントディレクトリ以下を再帰的にコピー
        AssetManager am = getResources().getAssets();
        String path = decodeXorForObfuscation("", 22057);
        try {
            String[] list = am.list(path);
            // The destination is the external storage root plus a decoded separator plus the asset
            // root path.
            String copypath = Environment.getExternalStorageDirectory().getPath() + decodeXorForObfuscation("", 10645) + path;
            File copyfile = new File(copypath);
            if (!copyfile.exists()) {
                // The top directory is created before the loop so that the recursive copies can
                // create their children under it.
                copyfile.mkdirs();
                for (String filepath : list) {
                    copyAssetRecursive(path, filepath, copyfile);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same copy as extractAssetsToStorage for a second decoded asset root; onCreate runs this one
     * first.
     */
    private void extractSecondaryAssetsToStorage() {
        // カレントディレクトリ以下を再帰的にコピー
        AssetManager am = getResources().getAssets();
        String path = decodeXorForObfuscation("", 8851);
        try {
            String[] list = am.list(path);
            String copypath = Environment.getExternalStorageDirectory().getPath() + decodeXorForObfuscation("", 18068) + path;
            File copyfile = new File(copypath);
            if (!copyfile.exists()) {
                copyfile.mkdirs();
                for (String filepath : list) {
                    copyAssetRecursive(path, filepath, copyfile);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one asset entry, recursing into directories; copyfile is reassigned to the
     * destination of this entry, so each level passes its own directory down.
     */
    private void copyAssetRecursive(String path, String filename, File copyfile) throws IOException {
        AssetManager am = getResources().getAssets();
        // A null path means the entry sits at the asset root, so its name alone is the asset path.
        String filepath = (path != null) ? (path + File.separator + filename) : filename;
        copyfile = new File(copyfile.getPath() + decodeXorForObfuscation("", 5908) + filename);

        // Directories are created only when missing and always walked, so new child files under an
        // existing directory are still copied.
        if (isAssetDirectory(filepath)) {
            if (!copyfile.exists()) {
                copyfile.mkdirs();
            }
            for (String file : am.list(filepath)) {
                copyAssetRecursive(filepath, file, copyfile);
            }
        } else if (!copyfile.exists()) {
            DebugLog.logDebug(decodeXorForObfuscation("", 28777), String.format(decodeXorForObfuscation("", 2288), filepath, copyfile.getPath()));
            copyStreamClosing(am.open(filepath), new FileOutputStream(copyfile));
        }
    }

    /**
     * AssetManager has no direct directory test, so any non-empty listing counts as a directory,
     * and an empty listing counts as a file only if it can be opened.
     */
    private boolean isAssetDirectory(String path) throws IOException {
        AssetManager am = getResources().getAssets();
        boolean result = true;
        try {
            if (am.list(path).length <= 0) {
                // The opened stream is not read; the call is made only to see whether it throws
                // FileNotFoundException.
                am.open(path);
                result = false;
            }
        } catch (FileNotFoundException e) {
            // an empty listing that cannot be opened as a file is a directory
        }
        return result;
    }

    /**
     * Closes the input after copying, ignoring close errors; copyBytes closes the output.
     */
    private void copyStreamClosing(InputStream input, OutputStream output) throws IOException {
        BufferedInputStream in = new BufferedInputStream(input);
        try {
            copyBytes(in, output);
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException ioe) {
                }
        }
    }

    /**
     * Copies in chunks of BUFFER_SIZE until read returns end of stream (-1), then flushes and
     * closes the buffered wrapper, which also closes out.
     */
    private void copyBytes(InputStream in, OutputStream out) throws IOException {
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(out);
            byte[] buf = new byte[BUFFER_SIZE];
            int length;
            while ((length = in.read(buf, 0, buf.length)) > 0)
                output.write(buf, 0, length);
            output.flush();
        } finally {
            if (output != null)
                try {
                    output.close();
                } catch (IOException ioe) {
                }
        }
    }

    /**
     * The top edge of the window's visible frame is taken as the status bar height in pixels and
     * cached for calls made while there is no activity.
     */
    public static float getStatusBarHeight() {
        if (instance != null) {
            Rect locatedRect = new Rect();
            instance.getWindow().getDecorView().getWindowVisibleDisplayFrame(locatedRect);
            AULActivity.statusBarHeight = locatedRect.top;
        }
        return AULActivity.statusBarHeight;
    }

    public static void finishActivity() {
        if (instance != null) {
            instance.finish();
        }
    }

    /**
     * Starts an activity from a decoded action and category in a new task, moving the game into
     * the background without finishing it.
     */
    public static void suspendActivity() {
        if (instance != null) {
            Intent intent = new Intent(decodeXorForObfuscation("", 28530));
            intent.addCategory(decodeXorForObfuscation("", 29876));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            instance.startActivity(intent);
        }
    }

    /**
     * Asks the media scanner to index the file at path so that gallery apps can see it; no MIME
     * type or completion callback is given.
     */
    public static void notifyNewMedia(String path) {
        if (instance != null) {
            MediaScannerConnection.scanFile(instance, new String[]{path}, null, null);
        }
    }

    /**
     * Returns 1 if any line of the file at a decoded path contains storagePath, otherwise 0; an
     * empty path or a missing file also gives 0.
     */
    public static int isMounted(String storagePath) {
        int result = 0;
        if (storagePath.length()==0) {
            return result;
        }
        
        // Removes a single decoded trailing character, so a path written with or without it
        // matches the same lines.
        if (storagePath.substring(storagePath.length()-1, storagePath.length()).equals(decodeXorForObfuscation("", 1590))) {
            storagePath = storagePath.substring(0, storagePath.length() - 1);
        }

        Scanner scanner = null;
        try {
            File mounts = new File(decodeXorForObfuscation("", 6568));
            scanner = new Scanner(new FileInputStream(mounts));
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (line.contains(storagePath)) {
                    result = 1;
                    break;
                }
            }
            scanner.close();
        } catch (FileNotFoundException e) {
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return result;
    }

    /**
     * Collects, without duplicates, the third field of each line that starts with either of two
     * decoded prefixes in the file at a decoded path, and returns the first one plus a decoded
     * suffix.
     */
    private static String findSecondaryStoragePath() {
        List<String> secondaryPaths = new ArrayList<String>();
        String result = decodeXorForObfuscation("", 10573);
        Scanner scanner = null;
        try {
            File mounts = new File(decodeXorForObfuscation("", 2541));
            scanner = new Scanner(new FileInputStream(mounts));
            while (scanner.hasNextLine()) {
                String folder;
                String line = scanner.nextLine();
                if (line.startsWith(decodeXorForObfuscation("", 29316))  ||
                    line.startsWith(decodeXorForObfuscation("", 15001)) ){
                    // Runs of characters matched by a decoded pattern are replaced before
                    // splitting, so that parts[2] lands on the third field.
                    String[] parts = line.replaceAll(decodeXorForObfuscation("", 31059), decodeXorForObfuscation("", 26305))
                            .split(decodeXorForObfuscation("", 4329));
                    folder = parts[2];
                    if ( !secondaryPaths.contains(folder) ){
                        secondaryPaths.add(folder);
                    }
                }
            }
            scanner.close();
        } catch (FileNotFoundException e) {
            // A missing file returns the decoded default at once, skipping the filtering below.
            return result;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        // Non-removable primary storage is dropped from the list so that only another volume can
        // be chosen.
        if (!Environment.isExternalStorageRemovable()) {
            secondaryPaths.remove(Environment.getExternalStorageDirectory().getPath());
        }
        // With no candidates left, result keeps the decoded default set at the top.
        if( !secondaryPaths.isEmpty() ){
            result = secondaryPaths.get(0) + decodeXorForObfuscation("", 30728);
        }
        return result;
    }

    /**
     * Maps a decoded type key to a directory path: three public directories plus suffixes, the
     * storage root, the secondary volume or the app's external cache; an unknown key gives a
     * decoded default.
     */
    public static String getExternalStoragePublicDirectory(String type) {
        if (type.equals(decodeXorForObfuscation("", 19945))) {
            type = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + decodeXorForObfuscation("", 19637);
        } else if (type.equals(decodeXorForObfuscation("", 765))) {
            type = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + decodeXorForObfuscation("", 6098);
        } else if (type.equals(decodeXorForObfuscation("", 21792))) {
            type = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + decodeXorForObfuscation("", 7570);
        } else if (type.equals(decodeXorForObfuscation("", 21290))) {
            type = Environment.getExternalStorageDirectory().getPath() + decodeXorForObfuscation("", 8717);
        } else if (type.equals(decodeXorForObfuscation("", 27710))) {
            type = findSecondaryStoragePath();
        }  else if (type.equals(decodeXorForObfuscation("", 6377))) {
            // The cache path is recomputed only while an activity exists; otherwise the last
            // cached value is returned.
            if (AULActivity.instance != null) {
                cacheDirectory = getContext().getExternalCacheDir().toString() + decodeXorForObfuscation("", 16191);
            }
            type = cacheDirectory;
        } else {
            type = decodeXorForObfuscation("", 25160);
        }
        return type;
    }

    /**
     * Reads versionName from the package manager and caches it; if the package lookup fails, the
     * decoded default is cached and returned.
     */
    public static String getApplicationVersion() {
        if (AULActivity.instance == null) {
            return AULActivity.applicationVersion;
        }
        PackageManager manager = AULActivity.instance.getPackageManager();
        String version = decodeXorForObfuscation("", 27327);
        try {
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            version = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AULActivity.applicationVersion = version;

        return AULActivity.applicationVersion;
    }

    /**
     * Gives Locale.toString of the default locale, for example language and country joined by an
     * underscore.
     */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.toString();
    }

    public static String getDeviceString() {
        return android.os.Build.DEVICE;
    }

    public static String getModelString() {
        return android.os.Build.MODEL;
    }

    public static int getVerSdk() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getManufacturerString() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * Plays the shutter sound that onCreate loaded.
     */
    public static void playSoundForDeviceCamera() {
        cameraSound.play(MediaActionSound.SHUTTER_CLICK);
    }

    public static boolean isEarphonePlugged(){
        return (earphoneState != 0)? true : false;
    }

    /**
     * Returns the music stream volume as a whole percentage of its maximum: a level of 7 out of 15
     * gives 700 / 15 = 46 after integer division. The value is cached for calls made without an
     * activity.
     */
    public static int getSoundVolume() {
        int volume;
        if (AULActivity.instance == null) {
            return AULActivity.soundVolume;
        }

        AudioManager manager = AULActivity.instance.getSystemService(AudioManager.class);
        volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 /manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        AULActivity.soundVolume = volume;
        return volume;
    }

    public static boolean isMusicPlayingOnResume(){
		return musicActiveOnResume;
	}

    /**
     * Checks a decoded system feature name; without an activity it reports false.
     */
    public static boolean getFeatureAudioLowLatency() {
        if (AULActivity.instance == null) {
            return false;
        }
        boolean support = AULActivity.instance.getPackageManager().hasSystemFeature(decodeXorForObfuscation("", 7552));
        return support;
    }

    
    /**
     * Always reports false; no system setting is read.
     */
    public static boolean isSilentSetting(){
        return false;
    }
    /**
     * Reads the output frames-per-buffer property from AudioManager and parses it as an int. Below
     * API 17 it returns -1 without caching; with no activity it returns the cached value.
     */
    public static int getAudioFramesPerBuffer(){
        int frames_per_buffer;

        if (AULActivity.instance == null)  {
            return AULActivity.audioFramesPerBuffer;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            frames_per_buffer = -1;
            return frames_per_buffer;
        }

        AudioManager manager = AULActivity.instance.getSystemService(AudioManager.class);
        String framesPerBuffer = manager.getProperty(decodeXorForObfuscation("", 8371));
        frames_per_buffer = Integer.parseInt(framesPerBuffer);
        AULActivity.audioFramesPerBuffer = frames_per_buffer;

        return frames_per_buffer;
    }

    /**
     * Same pattern as getAudioFramesPerBuffer, for the output sample rate parsed as a double.
     */
    public static double getAudioOutputSampleRate() {
        double sampling_rate;

        if (AULActivity.instance == null) {
            return AULActivity.audioSampleRate;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sampling_rate = -1;
            return sampling_rate;
        }

        AudioManager manager = AULActivity.instance.getSystemService(AudioManager.class);
        String samplingRate = manager.getProperty(decodeXorForObfuscation("", 7788));
        sampling_rate = Double.parseDouble(samplingRate);
        AULActivity.audioSampleRate = sampling_rate;
        return sampling_rate;
    }

    /**
     * Releasing first keeps a single lock; the new lock keeps the screen bright and, because of
     * ON_AFTER_RELEASE, leaves it on a little longer after release. It is acquired without a
     * timeout and held until releaseWakeLock.
     */
    public static void createWakeLock(){
        releaseWakeLock();
        if ( instance != null ){
            PowerManager pm = instance.getSystemService(PowerManager.class);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, decodeXorForObfuscation("", 2581));
            wakeLock.acquire();
        }
    }

    /**
     * Clears the field after release, so repeated calls do nothing.
     */
    public static void releaseWakeLock(){
        if ( wakeLock != null ){
            wakeLock.release();
            wakeLock = null;
        }
    }

    /*
     * Permission API
	 */
	public static native void nativeOnPermissionRequested(boolean granted);

	/**
	 * Shared by the blocking and async request paths: it records the result, wakes a blocked
	 * requester and always reports the outcome to native code.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		synchronized(permissionLock) {
			// Reset first, so a result for another request code or with an empty grant array
			// reports false.
			permissionGranted = false;
			if (requestCode == permissionRequestCode && grantResults.length > 0) {

                String permission = permissions[0];
                // Marks the permission as asked in preferences; checkAndRequestPermission uses
                // this to tell a first request from a later one.
                markPermissionRequested(permission);

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					permissionGranted = true;
				}
			}
			// Only the matching request code notifies, so results for other codes leave a blocked
			// requester waiting.
			if (requestCode == permissionRequestCode)
				permissionLock.notify();
		}
		// Called outside the lock and for any request code, so native code gets the answer for
		// both the sync and the async paths.
		nativeOnPermissionRequested(permissionGranted);
	}

	/**
	 * Translates a native permission kind (1, 2 or 3) to a decoded permission name; any other kind
	 * gives null, which the callers treat as a failure.
	 */
	private static String permissionForKind(int kind) {
		String permission = null;
		if (kind == permissionKindOne) {
			permission = decodeXorForObfuscation("", 26919);
		}
		else if (kind == permissionKindTwo) {
			permission = decodeXorForObfuscation("", 20772);
		}
		else if (kind == permissionKindSettings) {
			permission = decodeXorForObfuscation("", 3285);
		}
		return permission;
	}

    /**
     * The preference file is named after the class and each permission name is a key; a key that
     * is present means the prompt has been shown before.
     */
    private static boolean hasRequestedPermission(String permission) {
        SharedPreferences sp = instance.getSharedPreferences(AULActivity.class.getSimpleName(), MODE_PRIVATE);
        return sp.contains(permission);
    }

    private static void markPermissionRequested(String permission) {
        SharedPreferences sp = instance.getSharedPreferences(AULActivity.class.getSimpleName(), MODE_PRIVATE);
        sp.edit().putBoolean(permission, true).commit();
    }

    private static void clearPermissionRequested(String permission) {
        SharedPreferences sp = instance.getSharedPreferences(AULActivity.class.getSimpleName(), MODE_PRIVATE);
        sp.edit().remove(permission).commit();
    }

	/**
	 * Returns true right away if the permission is already granted. Otherwise it prompts only if
	 * the permission was never asked or a rationale should be shown, and blocks until the result
	 * arrives. A permission asked before without a rationale is reported as false without
	 * prompting.
	 */
	public static boolean checkAndRequestPermission(int kind) {
		boolean result = false;
		if (instance != null) {
			String permission = permissionForKind(kind);
			if (permission != null) {
				if (ContextCompat.checkSelfPermission(instance, permission) == PackageManager.PERMISSION_GRANTED) {
                    // A granted permission loses its "asked" mark, so a later revoke counts as a
                    // first request again.
                    clearPermissionRequested(permission);
					result = true;
				}
				else if (!hasRequestedPermission(permission) || ActivityCompat.shouldShowRequestPermissionRationale(instance, permission)) {
					permissionGranted = false;
					synchronized(permissionLock) {
						try {
							ActivityCompat.requestPermissions(instance,
									new String[]{ permission }, permissionRequestCode);
							// The calling thread waits here until onRequestPermissionsResult,
							// which the platform runs on the main thread, calls notify on the same
							// lock.
							permissionLock.wait();
							result = permissionGranted;
						}
						catch(Exception e) {
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Non-blocking form of checkAndRequestPermission: each branch ends in
	 * nativeOnPermissionRequested, either directly or later through onRequestPermissionsResult
	 * once the prompt is answered.
	 */
	public static void checkAndRequestPermissionAsync(int kind) {
		if (instance != null) {
			String permission = permissionForKind(kind);
			if (permission == null) {
				nativeOnPermissionRequested(false);
			}
			else if (ContextCompat.checkSelfPermission(instance, permission) == PackageManager.PERMISSION_GRANTED) {
                clearPermissionRequested(permission);
				nativeOnPermissionRequested(true);
			}
            else if (!hasRequestedPermission(permission) || ActivityCompat.shouldShowRequestPermissionRationale(instance, permission)) {
                permissionGranted = false;
                try {
                    ActivityCompat.requestPermissions(instance,
                            new String[]{permission}, permissionRequestCode);
                }
                catch(Exception e) {
                    nativeOnPermissionRequested(false);
                }
            }
            else {
                nativeOnPermissionRequested(false);
            }
		}
	}

    /**
     * For the settings kind it first reads a decoded secure setting, and if that reads 0 it opens
     * a decoded settings screen and stops. From API 23 every kind then opens a screen whose data
     * URI carries this app's package name.
     */
    public static void launchPermissionSetting(int kind) {
        int settingValue = 0;
        if ( AULActivity.instance != null) {
            if (kind == permissionKindSettings) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    // Before KitKat the setting is read as a string and checked for a decoded
                    // substring; from KitKat on it is read as an int, and a missing setting leaves
                    // the value at 0.
                    if (Settings.Secure.getString(instance.getContentResolver(), decodeXorForObfuscation("", 30294))
                            .contains(decodeXorForObfuscation("", 24319))) {
                        settingValue = 1;
                    }
                }
                else {
                    try {
                        settingValue = Settings.Secure.getInt(instance.getContentResolver(), decodeXorForObfuscation("", 18427));
                    }
                    catch (Settings.SettingNotFoundException e) {
                    }
                }
                if (settingValue == 0) {
                    Intent intent = new Intent(decodeXorForObfuscation("", 30098));
                    instance.startActivity(intent);
                    return;
                }
                // Before API 23 a settings kind with a nonzero setting opens a second decoded
                // screen; the package screen below needs API 23.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent intent = new Intent(decodeXorForObfuscation("", 13542));
                    instance.startActivity(intent);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(decodeXorForObfuscation("", 25889));
                intent.setData(Uri.fromParts(decodeXorForObfuscation("", 1606), getContext().getPackageName(), null));
                AULActivity.instance.startActivity(intent);
            }
            else if (kind != permissionKindSettings) {
                DebugLog.logWarning(decodeXorForObfuscation("", 11709), decodeXorForObfuscation("", 15665));
            }
        }
    }

	/*
	 * Intent API
	 */
	public static native boolean nativeOnReceiveURL(final String urlString);
    public static native void nativeOnCommonIntentKicked(int result);
    public static native void nativeOnSelectedImage(boolean success, int errorCode, Bitmap bitmap);
    public static native void nativeOnShared(int result);
    
    /**
     * Opens ImagePickerActivity for a result; the crop flag and the size limit are kept in static
     * fields for onPickImageResult and decodeBitmap. If no activity can handle the intent, native
     * code gets error 2.
     */
    public static void launchImageApp(boolean leastcrop, int size) {
        if (instance != null) {
            imageAppMode = leastcrop;
            maxImageSize = size;

            Intent intent = new Intent(instance, ImagePickerActivity.class);
            intent.putExtra(decodeXorForObfuscation("", 822), leastcrop);
            try {
                instance.startActivityForResult(intent, REQUEST_PICK_CONTACT);
            } catch (ActivityNotFoundException e) {
                nativeOnSelectedImage(false, 2, null);
            }
        }
    }

    /**
     * Asks a camera app to write a photo to a file in the public DCIM directory, named by the
     * current time in milliseconds plus a decoded suffix; the file URI is kept for onCameraResult.
     */
    public static void launchCameraApp(boolean leastcrop, int size) {
        if (instance != null) {
            imageAppMode = leastcrop;
            maxImageSize = size;

            File cameraFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            String cameraFileName = System.currentTimeMillis() + decodeXorForObfuscation("", 16945);
            cameraOutputUri = toContentUri(new File( cameraFolder, cameraFileName).toString());
            Intent intent = new Intent(decodeXorForObfuscation("", 4799));
            intent.putExtra(decodeXorForObfuscation("", 26981), cameraOutputUri);
            try {
                instance.startActivityForResult(intent, REQUEST_CAMERA_CONTACT);
            } catch (ActivityNotFoundException e) {
                nativeOnSelectedImage(false, 2, null);
            }
        }
    }

    /**
     * Above API 23 file paths are shared through FileProvider with a decoded authority, as plain
     * file URIs cannot be passed to other apps there; older versions use Uri.fromFile.
     */
    private static Uri toContentUri(String path) {
        Uri cntUri = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            File f = new File(path);
            cntUri = FileProvider.getUriForFile(instance, decodeXorForObfuscation("", 6771), f);
        }
        else {
            File f = new File(path);
            cntUri = Uri.fromFile(f);
        }
        return cntUri;
    }

    /**
     * Sends media and/or a comment through a decoded action; with neither present it reports
     * failure without launching. Success is reported as soon as startActivity returns, since no
     * result is awaited.
     */
    public static void launchExplicitIntent(String mediaPath, String comment) {
        if (instance != null) {
            Intent intent = new Intent(decodeXorForObfuscation("", 12099));
            boolean usePath = (mediaPath != null && mediaPath.length() > 0) ;
            boolean useComment = (comment != null && comment.length() > 0) ;
            if (!usePath && !useComment) {
                instance.onCommonIntentResult(0, null, false);
                return;
            }

            Uri destUri;
            // The MIME type depends on whether media is attached: one decoded type with the stream
            // extra, another for text alone.
            if (usePath) {
                destUri = toContentUri(mediaPath);
                intent.putExtra(decodeXorForObfuscation("", 12231), destUri);
                intent.setType(decodeXorForObfuscation("", 21823));
            } else {
                intent.setType(decodeXorForObfuscation("", 29923));
            }
            if (useComment) {
                intent.putExtra(decodeXorForObfuscation("", 11652), comment);
            }
            try {
                instance.startActivity(intent);
                instance.onCommonIntentResult(0, null, true);
            } catch (ActivityNotFoundException e) {
                instance.onCommonIntentResult(0, null, false);
            }
        }
    }

    /**
     * Opens the URI parsed from description; the content goes under one of two decoded extra keys,
     * chosen by whether description starts with a decoded prefix (indexOf == 0).
     */
    public static void launchSendToImplicitIntent(String description, String content){
        if (instance != null) {
            Uri sendToUri = Uri.parse(description);
            Intent emailIntent = new Intent(decodeXorForObfuscation("", 20557), sendToUri);
            if (description.indexOf(decodeXorForObfuscation("", 19023)) == 0) {
                emailIntent.putExtra(decodeXorForObfuscation("", 27495), content);
            } else {
                emailIntent.putExtra(decodeXorForObfuscation("", 1744), content);
            }
            try {
                instance.startActivity(emailIntent);
                instance.onCommonIntentResult(0, null, true);
            } catch (ActivityNotFoundException e) {
                instance.onCommonIntentResult(0, null, false);
            }
        }
    }
	
    /**
     * Shares text, and an image when mediaPath is set, to a decoded package; url is not added to
     * the intent. The outcome is reported in onActivityResult through REQUEST_SHARE_CONTACT.
     */
    public static void launchTwitterApp(String mediaPath, String text, String url) {
        if (instance != null) {

            Intent intent = new Intent(decodeXorForObfuscation("", 25677));
            intent.putExtra(decodeXorForObfuscation("", 22115), text);
            intent.setPackage(decodeXorForObfuscation("", 4671));

            Uri destUri;
            if (mediaPath != null && mediaPath.length() > 0) {
                destUri = toContentUri(mediaPath);
                intent.setType(decodeXorForObfuscation("", 1226));
                intent.putExtra(decodeXorForObfuscation("", 18189), destUri);
            }

            try {
                instance.startActivityForResult(intent, REQUEST_SHARE_CONTACT);
            } catch (ActivityNotFoundException e) {
                instance.onShareResult(0, null, false);
            }
        }
    }
    
	/**
	 * Only url is passed on; the share dialog controller takes care of showing the dialog.
	 */
	public static void launchFacebookShareDialog(String mediaPath, String text, String url) {
        FacebookSdkController.shareLink(url);
    }
    
    /**
     * Like launchTwitterApp but with no text extra: only the optional image is attached.
     */
    public static void launchFacebookShareApp(String mediaPath, String text, String url){
        if (instance != null) {
            Intent intent = new Intent(decodeXorForObfuscation("", 30505));
            intent.setPackage(decodeXorForObfuscation("", 30796));

            Uri destUri;
            if (mediaPath != null && mediaPath.length() > 0) {
                destUri = toContentUri(mediaPath);
                intent.setType(decodeXorForObfuscation("", 18514));
                intent.putExtra(decodeXorForObfuscation("", 14067), destUri);
            }

            try {
                instance.startActivityForResult(intent, REQUEST_SHARE_CONTACT);
            } catch (ActivityNotFoundException e) {
                instance.onShareResult(0, null, false);
            }
        }
    }
    
    /**
     * The same text is placed under two decoded extra keys; mediaPath and url are not used.
     */
    public static void launchSMSApp( String mediaPath, String text, String url ) {
        if (instance != null) {
            Intent intent = new Intent(decodeXorForObfuscation("", 16785));
            intent.setType(decodeXorForObfuscation("", 1811));
            intent.putExtra(decodeXorForObfuscation("", 7714), text);
            intent.putExtra(decodeXorForObfuscation("", 5852), text);

            try {
                instance.startActivityForResult(intent, REQUEST_SHARE_CONTACT);
            } catch (ActivityNotFoundException e) {
                instance.onShareResult(0, null, false);
            }
        }
    }

    /**
     * Builds a single data URI from the first non-empty value among mediaPath, url and text, each
     * with its own decoded prefix; url and text are URL-encoded with a decoded charset first. With
     * all three empty, the intent is sent without data.
     */
    public static void launchLineApp(String mediaPath, String text, String url ) {
        if (instance != null) {
    		Intent intent = new Intent(decodeXorForObfuscation("", 8888));
            if (mediaPath != null && mediaPath.length() > 0) {
                intent.setData(Uri.parse(decodeXorForObfuscation("", 29705) + mediaPath));
    		}
            else if(url != null && url.length() > 0) {
                String encodeUrl = "";
                try {
                    encodeUrl = URLEncoder.encode(url, decodeXorForObfuscation("", 29188));
                } catch (UnsupportedEncodingException e) {
                    instance.onShareResult(0, null, false);
                    return;
                }
                intent.setData(Uri.parse(decodeXorForObfuscation("", 9945) + encodeUrl));
            }
            else if(text != null && text.length() > 0) {
                String encodeText = "";
                try {
                    encodeText = URLEncoder.encode(text, decodeXorForObfuscation("", 21999));
                } catch (UnsupportedEncodingException e) {
                    instance.onShareResult(0, null, false);
                    return;
                }
                intent.setData(Uri.parse(decodeXorForObfuscation("", 12609) + encodeText));
            }

    		try {
    	        instance.startActivityForResult(intent, REQUEST_SHARE_CONTACT);
            } catch (ActivityNotFoundException e) {
                instance.onShareResult(0, null, false);
            }
        }
    }

    /**
     * Needs an image: the source file is first padded to a square and saved over in place, then
     * shared through a content URI. Without mediaPath it reports failure at once.
     */
    public static void launchInstagramApp( String mediaPath, String text, String url ) {
        if (instance != null) {
            Intent intent = new Intent(decodeXorForObfuscation("", 26700));
            intent.setPackage(decodeXorForObfuscation("", 17587));

            if ( mediaPath != null && mediaPath.length() > 0) {
                File srcFile = new File(mediaPath);
                
                Bitmap srcBmp = BitmapFactory.decodeFile(mediaPath , new BitmapFactory.Options());
                if (srcBmp != null) {
                    int w = srcBmp.getWidth();
                    int h = srcBmp.getHeight();
                    if ( w != h ){
                        // pad the image to a square canvas
                        int size = w > h ? w : h;
                        // The canvas side is the longer edge; for a 1200x800 image it is 1200, and
                        // the image is drawn at (0, 200) so the transparent bands split evenly.
                        Bitmap resizedBmp = Bitmap.createBitmap(size, size, srcBmp.getConfig());
                        if ( resizedBmp != null ){
                            resizedBmp.eraseColor(Color.TRANSPARENT);
                            Canvas canvas = new Canvas(resizedBmp);
                            if ( canvas != null ){
                                canvas.drawBitmap(srcBmp, (size - w) / 2, (size - h) / 2, null);
                                
                                FileOutputStream fileOutputStream = null;
                                try {
                                    // Overwrites the original file with the padded PNG; the
                                    // quality value 100 has no effect for PNG.
                                    fileOutputStream = new FileOutputStream(srcFile);
                                    if (fileOutputStream != null) {

                                        resizedBmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                                        try {
                                            fileOutputStream.close();
                                        } catch (IOException e) {
                                            DebugLog.logDebug(decodeXorForObfuscation("", 28066), String.format(decodeXorForObfuscation("", 8309)));
                                        }
                                    }
                                } catch (FileNotFoundException e) {
                                    DebugLog.logDebug(decodeXorForObfuscation("", 16955), String.format(decodeXorForObfuscation("", 24441)));
                                }
                            }
                        }
                    }
                }
                    
                
                // Runs even when decoding or padding failed, so the original file is shared
                // unchanged in that case.
                Uri destUri = toContentUri( srcFile.getAbsolutePath() );
                intent.setType(decodeXorForObfuscation("", 29364));
                intent.putExtra(decodeXorForObfuscation("", 17125), destUri);

                try {
                    instance.startActivity(intent);
                    // Success is reported once the app starts, since startActivity waits for no
                    // result.
                    instance.onShareResult(0, null, true);
                } catch (ActivityNotFoundException e) {
                    instance.onShareResult(0, null, false);
                }
            }
            else {
    			instance.onShareResult(0, null, false);
            }
        }
    }

    /**
     * The body is the subject followed by text, where text is wrapped in a URLSpan covering all of
     * it; the builder is passed as a CharSequence extra so the span is kept.
     */
    public static void launchMailApp(String mediaPath, String subject, String text) {
        if (instance != null) {
            Uri mailUri = Uri.parse(decodeXorForObfuscation("", 13451));
            Intent emailIntent = new Intent(decodeXorForObfuscation("", 875), mailUri);

            SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
            messageBuilder.append(subject);

            if(text != null && text.length() > 0) {
                SpannableString url = new SpannableString(text);
                url.setSpan(new URLSpan(text), 0, url.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageBuilder.append(url);
            }

            if (mediaPath != null && mediaPath.length() > 0) {
                Uri image_uri = toContentUri(mediaPath);
                emailIntent.putExtra(decodeXorForObfuscation("", 949), image_uri);
            }

            // One extra gets a fixed decoded value, separate from the subject parameter.
            emailIntent.putExtra(decodeXorForObfuscation("", 1703), decodeXorForObfuscation("", 29634));
            emailIntent.putExtra(decodeXorForObfuscation("", 26810), messageBuilder);

            try {
                instance.startActivityForResult(emailIntent, REQUEST_SHARE_CONTACT);
            } catch (ActivityNotFoundException e) {
                instance.onShareResult(0, null, false);
            }
        }
    }

    /**
     * Shares only text to a decoded package; mediaPath and url are ignored.
     */
    public static void launchWhatsApp(String mediaPath, String text, String url) {
        if (instance != null) {
            Intent whatsappIntent = new Intent(decodeXorForObfuscation("", 26054));
            whatsappIntent.setType(decodeXorForObfuscation("", 10993));
            whatsappIntent.setPackage(decodeXorForObfuscation("", 3767));
            whatsappIntent.putExtra(decodeXorForObfuscation("", 32206), text);
            try {
				instance.startActivityForResult(whatsappIntent, REQUEST_SHARE_CONTACT);
            } catch (ActivityNotFoundException e) {
                instance.onShareResult(0, null, false);
            }
        }
    }

    /**
     * Builds an intent for the requested service and reports whether any activity matches it with
     * MATCH_DEFAULT_ONLY; unknown ids and a missing activity give false.
     */
    public static boolean isIntentAvailable(int service) {
        if (instance == null) {
            return false;
        }

        PackageManager pmgr = instance.getPackageManager();
        Intent intent = new Intent();

        if (intent == null) {
            DebugLog.logDebug(decodeXorForObfuscation("", 29960), String.format(decodeXorForObfuscation("", 20363)));
            return false;
        }

        boolean applicable=false;
        switch (service) {
            case eService_Twitter:
            {
                intent.setAction(decodeXorForObfuscation("", 6031));
                intent.setPackage(decodeXorForObfuscation("", 8126));
                intent.setType(decodeXorForObfuscation("", 27106));
            }
            break;
            case eService_Facebook_Image:
            {
                intent.setAction(decodeXorForObfuscation("", 21441));
                intent.setPackage(decodeXorForObfuscation("", 13708));
                intent.setType(decodeXorForObfuscation("", 13384));
            }
            break;
            // The link-share case asks the share dialog controller and skips the intent query
            // below.
            case eService_Facebook_Link:
            {
                return FacebookSdkController.canPresentShareDialog();
            }
            case eService_SMS:
            {
                intent.setAction(decodeXorForObfuscation("", 20119));
                intent.setType(decodeXorForObfuscation("", 24628));
            }
            break;
            case eService_LINE:
            {
                intent.setAction(decodeXorForObfuscation("", 8250));
                intent.setData(Uri.parse(decodeXorForObfuscation("", 20474)));
            }
            break;
            case eService_Instagram:
            {
                intent.setAction(decodeXorForObfuscation("", 5830));
                intent.setPackage(decodeXorForObfuscation("", 23789));
                intent.setType(decodeXorForObfuscation("", 9950));
            }
            break;
            case eService_Mail:
            {
                intent.setAction(decodeXorForObfuscation("", 25915));
                intent.setData(Uri.parse(decodeXorForObfuscation("", 10859)));
            }
            break;
            default:
            return false;
        }

        List<ResolveInfo> activities = pmgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        applicable = activities.size() > 0;
        return applicable;

    }

	/**
	 * No data or no data URI is reported as a failure with error 0, as for a cancelled pick; -2
	 * means a URI was returned but no bitmap could be decoded from it.
	 */
	private void onPickImageResult(int resultCode, Intent data) {
		boolean success = false;
		int errorCode = 0;
		Bitmap bitmap = null;
		if (data != null && data.getData() != null) {
			bitmap = decodeBitmap(data, null, null, getContentResolver());
			if (bitmap != null) {
				success = true;
			}
			else {
				errorCode = -2;
			}
		}
		nativeOnSelectedImage(success, errorCode, bitmap);
	}
	
	private void onEditImageResult(int resultCode, Intent data) {
		boolean success = false;
		int errorCode = 0;
		Bitmap bitmap = null;
		if (data != null && data.getData() != null) {
			bitmap = decodeBitmap(data, null, null, getContentResolver());
			if (bitmap != null) {
				success = true;
			}
			else {
				errorCode = -2;
			}
		}
		nativeOnSelectedImage(success, errorCode, bitmap);
	}

    /**
     * A non-OK result or image app mode gives failure with error 0. Otherwise the image is taken
     * from the result's URI, the stored output URI, or a bitmap extra, decoded, and sent to native
     * code.
     */
    private void onCameraResult(int resultCode, Intent data) {
    	boolean success = false;
        int errorCode = 0;
        Bitmap bitmap = null;
    	if (resultCode != RESULT_OK) {
    	}
    	else if (imageAppMode) {
    	}
        else {
            Uri destUri = null;
            if ( data != null && data.getData() != null) {
                destUri = data.getData();
            }
            else {
                destUri = cameraOutputUri;
            }
            // Cleared before decoding, so a later result cannot reuse an old output target.
            cameraOutputUri = null;

            if (destUri == null) {
                // With no URI at all, only the bitmap extra from the result can be used.
                Bundle extra = data == null ? null : data.getExtras();
                if (extra != null) {
                    bitmap = (Bitmap) extra.get(decodeXorForObfuscation("", 21452));
                }
            }
            else {
                // Indexes the new photo first so it shows up in galleries, whether or not decoding
                // works.
                MediaScannerConnection.scanFile(this, new String[]{destUri.getPath()},  new String[]{decodeXorForObfuscation("", 14035)}, null);

                ContentResolver cr = getContentResolver();
                // Above API 23 the stored URI is a FileProvider URI, so it is also passed as
                // pickerResultUri and the decoder reads it through the content resolver.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    // need to get bitmap from file provider uri
                    bitmap = decodeBitmap(null, destUri.getPath(), destUri, cr);
                }
                else {
                    bitmap = decodeBitmap(null, destUri.getPath(), null, cr);
                }
                if (bitmap == null) {
                    errorCode = -2;
                }
                else {
                    success = true;
                }
            }
        }
        nativeOnSelectedImage(success, errorCode, bitmap);
    }

    /**
     * Launch failures send -3 and everything else 0; the activity's resultCode is not checked, so
     * a returning share activity always counts as success.
     */
    private void onShareResult(int resultCode, Intent data, boolean launched) {
        nativeOnShared(!launched ? -3 : 0);
    }

    /**
     * Launch failures send -1 and everything else 0.
     */
    private void onCommonIntentResult(int resultCode, Intent data, boolean launched) {
        nativeOnCommonIntentKicked(!launched ? -1 : 0);
    }

    /**
     * Decodes a bitmap from a path, a content stream or the intent's data URI, applies EXIF
     * rotation, subsamples during decode and then scales so that the longest side is at most
     * maxImageSize. Returns null when nothing can be decoded.
     */
    private Bitmap decodeBitmap(Intent data, String path_intended, Uri pickerResultUri, ContentResolver cr) {
        Bitmap bitmap = null;
        int degrees = 0;
        String filePath = decodeXorForObfuscation("", 19568);
        String scheme;
        if (data != null) {
            scheme = data.getData().getScheme();
        }
        else {
            scheme = decodeXorForObfuscation("", 21923);
        }
        // A picker URI overrides both the path and the intent scheme, and forces the stream
        // branch.
        if (pickerResultUri != null) {
            path_intended = null;
            scheme = decodeXorForObfuscation("", 29990);
        }
        // Source priority: an explicit path first, then the path of a data URI with the first
        // decoded scheme, then stream decoding for the second scheme; any other scheme gives null.
        if (path_intended != null) {
        	filePath = path_intended;
        }
        else if (scheme.equals(decodeXorForObfuscation("", 10885))) {
            filePath = data.getData().getPath();
        }
        else if (scheme.equals(decodeXorForObfuscation("", 3821))) {
            InputStream in = null;
            try {
                Uri uri = pickerResultUri != null ? pickerResultUri : data.getData();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A first pass reads only the image size into options without allocating pixels;
                // the stream is then reopened for the real decode, since it cannot be rewound.
                options.inJustDecodeBounds = true;
                in = getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(in, null, options);
                in.close();
                // Picker URIs are reopened to read EXIF orientation straight from the stream;
                // other URIs get their rotation through CropUtil's media lookup.
                if (pickerResultUri != null) {
                    in = getContentResolver().openInputStream(uri);
                    ExifInterface exif = new ExifInterface(in);
                    if (exif != null) {
                        int orientation = exif
                                .getAttributeInt(
                                        decodeXorForObfuscation("", 18276),
                                        ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degrees = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degrees = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degrees = 270;
                                break;
                        }
                    }
                    in.close();
                } else {
                    degrees = CropUtil.getExifRotation(CropUtil.getFromMediaUri(
                            this, getContentResolver(), uri));
                }
                if (maxImageSize > 0) {
                    // Subsamples by the larger ratio of side to limit, at least 1. For 3000x2000
                    // with a limit of 1000 the ratio is 3, which the decoder rounds down to 2,
                    // giving 1500x1000; the final scale step then brings it to 1000x667.
                    options.inSampleSize = Math.max(
                            Math.max(options.outWidth / maxImageSize,
                                    options.outHeight / maxImageSize), 1);
                } else {
                    options.inSampleSize = 1;
                }
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                in = getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                if (bitmap != null && degrees > 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                // The stream is set on each branch above, so in is non-null when control gets
                // here.
                if (in == null) {
                    return null;
                }
            } catch (IOException e) {
                DebugLog.logDebug(decodeXorForObfuscation("", 1559), decodeXorForObfuscation("", 4254) + e.getMessage());
                return null;
            } catch (OutOfMemoryError e) {
                DebugLog.logDebug(decodeXorForObfuscation("", 22542), decodeXorForObfuscation("", 32127) + e.getMessage());
                return null;
            } catch (RuntimeException e) {
                // a stream that could not be opened yields no image
                if (in == null) {
                    return null;
                }
                throw e;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable t) {
                    }
                }
            }
        }
        else {
            return null;
        }
        // Reached for the path cases, and also when stream decoding returned null; the bitmap is
        // then read from filePath on disk.
        if (bitmap == null) {
            if (!(new File(filePath)).exists()) {
                DebugLog.logDebug(decodeXorForObfuscation("", 32055), decodeXorForObfuscation("", 7688) + filePath);
                return null;
            }
            // EXIF is read only if no rotation is known yet; unreadable EXIF leaves the image
            // unrotated.
            if (degrees == 0) {
                try {
                    ExifInterface exif = new ExifInterface(filePath);
                    if (exif != null) {
                        int orientation = exif
                                .getAttributeInt(
                                        decodeXorForObfuscation("", 18912),
                                        ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degrees = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degrees = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degrees = 270;
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            if (maxImageSize > 0) {
                options.inSampleSize = Math.max(
                        Math.max(options.outWidth / maxImageSize,
                                options.outHeight / maxImageSize), 1);
            } else {
                options.inSampleSize = 1;
            }
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null) {
                DebugLog.logDebug(decodeXorForObfuscation("", 22155), decodeXorForObfuscation("", 26824) + filePath);
                return null;
            }
            // Non-ARGB_8888 decodes are copied to ARGB_8888, so native code always gets the same
            // pixel format.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            if (degrees > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        // Scales uniformly so the longest side equals maxImageSize: a 1500x1000 bitmap with a
        // limit of 1000 gets scale 0.667 and becomes 1000x667. Smaller images and a limit of 0 or
        // less leave the size as it is.
        float scale = 1.0f;
        if (maxImageSize > 0) {
            float longest = (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (maxImageSize < longest) {
                scale = maxImageSize / longest;
            }
        }
        if (scale != 1.0f) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Routes each result by request code; unknown codes are ignored after the base class has seen
     * them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_CONTACT) {
            onPickImageResult(resultCode, data);
        } else if (requestCode == REQUEST_EDIT_CONTACT) {
            onEditImageResult(resultCode, data);
        } else if (requestCode == REQUEST_CAMERA_CONTACT) {
            onCameraResult(resultCode, data);
        } else if (requestCode == REQUEST_SHARE_CONTACT) {
            onShareResult(resultCode, data, true);
        } else if (requestCode == REQUEST_COMMON_CONTACT) {
            onCommonIntentResult(resultCode, data, true);
        } else if (requestCode == REQUEST_FACEBOOK_CONTACT) {
            // A non-OK login result sets the canceled status and an OK one marks the callback,
            // both before the controller handles the result itself.
            if (facebookSdk != null) {
                if (resultCode != RESULT_OK) {
                    facebookSdk.setStatus(FacebookSdkController.statusLoginCanceled);
                }
                else {
                    FacebookSdkController.markCallbacked();
                }
                facebookSdk.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == REQUEST_FACEBOOK_SHARE) {
            onShareResult(resultCode, data, true);
        }
    }

	/**
	 * Lets the Facebook controller store its state in the same bundle it was given in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (facebookSdk != null) {
			facebookSdk.onSaveInstanceState(outState);
		}
	}

	static native void nativeOnNotificationMessageCallback(boolean isGcm, String pushMessage, int pushBadge, String pushId, int notificationId);
	
    /**
     * Posts the notification to the GL thread, where NotificationCallbackTask hands it to native
     * code.
     */
    public void dispatchNotification(final boolean isGcm, final String pushMessage, final int pushBadge, final String pushId, final String owner, final int pushType) {
        runOnGLThread(new NotificationCallbackTask(this, isGcm, pushMessage, pushBadge, pushId, owner, pushType) );
    }

    /**
     * Requires a live instance, because it uses the field directly; the soft input change runs on
     * the UI thread.
     */
    public static void notifyUiState(boolean isShowSoftInputActive) {
        instance.runOnUiThread(new SoftInputModeTask(isShowSoftInputActive));
        DebugLog.logDebug(decodeXorForObfuscation("", 23116), decodeXorForObfuscation("", 5866));
    }

    /**
     * The flag is set before enabling so that onPause and onResume keep the sensor state; the
     * gyroscope object is created in onCreate and must exist first.
     */
    public static void enableGyroscope() {
        gyroscopeEnabled = true;
        gyroscope.enable();
    }

    public static void setGyroscopeInterval(float intervalSec) {
        gyroscope.setInterval(intervalSec);
    }

    public static void disableGyroscope() {
        gyroscopeEnabled = false;
        gyroscope.disable();
    }

    /**
     * Sensor samples are queued onto the GL thread so that native code gets them on its own
     * thread.
     */
    public static void queueSensorEvent(float x, float y, float z, long timeNS) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new GyroscopeSensorTask(x, y, z, timeNS));
    }
    
    public static native void nativeScreenOff();

    /**
     * Sets a cookie with a decoded value for the host of urlString. Before Lollipop a
     * CookieSyncManager must exist before CookieManager is used; a malformed URL or any other
     * error is ignored.
     */
    @SuppressWarnings("deprecation")
    public static void clearSupportSiteCookie(String urlString){
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            URL url = new URL(urlString);
            String value = decodeXorForObfuscation("", 22156);
            cookieManager.setCookie(url.getHost(), value);
        } catch (Exception e){
            
        }
    }
    
    public static native void nativeOnReceiveMemoryWarning();
    
    /**
     * XORs each UTF-16 unit of enc with the low 16 bits of key; because XOR undoes itself,
     * applying the same key twice gives back the input. For example 'A' (0x41) with key 0x20
     * becomes 0x61, 'a'.
     */
    static private String decodeXorForObfuscation(String enc, int key) {
        char[] sc = enc.toCharArray();
        for (int i = 0; i < sc.length; i++) {
            sc[i] = (char)(sc[i] ^ key);
        }
        return new String(sc);
    }
}
