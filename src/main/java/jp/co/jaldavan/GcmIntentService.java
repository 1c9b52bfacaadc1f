/*
 * Handles, on a worker thread, the push intents that GcmBroadcastReceiver starts. onHandleIntent
 * asks GoogleCloudMessaging for the message type, and only for the third type it compares against
 * does it parse the extras into a NotificationPayload. If AULActivity has no instance or is not
 * running, sendNotification posts a system notification, optionally with a thumbnail read from a
 * JSON file in internal or external storage. Otherwise the payload goes straight to
 * AULActivity.dispatchNotification. The handler ends with completeWakefulIntent, which releases
 * the receiver's wake lock.
 */
package jp.co.jaldavan;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jaldavan.zaaa.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

/**
 * プッシュ通知を受け取った時の実際の処理を行うIntentService<br>
 */
public class GcmIntentService extends IntentService {

    public static final int NOTIFICATION_ID = 1;
    public final static String LOG_TAG = "";

    NotificationCompat.Builder builder;

    /**
     * コンストラクタ
     */
    public GcmIntentService() {
        // IntentService takes a worker thread name here.
        super(decodeXorForObfuscation("", 27640));
    }

    /**
     * IntentServiceの処理
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        DebugLog.logDebug(decodeXorForObfuscation("", 24524), decodeXorForObfuscation("", 3460));

        // Empty extras skip all handling, and the other two message types are only logged; the
        // wake lock is still released below.
        if (!extras.isEmpty()) {
            if (decodeXorForObfuscation("", 21897).equals(messageType)) {
                DebugLog.logDebug(decodeXorForObfuscation("", 15066), decodeXorForObfuscation("", 17681) + messageType + decodeXorForObfuscation("", 4984) + extras.toString());
            } else if (decodeXorForObfuscation("", 18863).equals(messageType)) {
                DebugLog.logDebug(decodeXorForObfuscation("", 24786), decodeXorForObfuscation("", 31750) + messageType + decodeXorForObfuscation("", 3192) + extras.toString());
            } else if (decodeXorForObfuscation("", 24697).equals(messageType)) {
                DebugLog.logDebug(decodeXorForObfuscation("", 14593), decodeXorForObfuscation("", 26365) + messageType + decodeXorForObfuscation("", 13357) + extras.toString());

                // parseBundle reports whether the extras held a usable payload; on false nothing
                // is shown and only a log line is written.
                NotificationPayload payload = new NotificationPayload();
                boolean parseOk = payload.parseBundle(extras);

                if (parseOk) {
                    String packageName = payload.getPackageName();
                    String title = payload.getTitle();
                    String message = payload.getMessage();
                    String badgeId = payload.getId();
                    String entityJsonFileName = payload.getUser();
                    int badge = payload.getCount();
                    int type = payload.getType();

                    // 親フォアグラウンド/バックグラウンドの判定
                    boolean isParentForeground = isParentForeround(packageName);
                    // A background or not-started app gets a status-bar notification; a running
                    // app instead receives the message, badge count, id, file name and type
                    // directly, with nothing posted.
                    if (isParentForeground == false) {
                        // バックグラウンドなので通知を作成
                        sendNotification(intent, title, message, entityJsonFileName);
                    } else {
                        // バッジを描画処理
                        if (AULActivity.getInstance() != null) {
                            AULActivity.getInstance().dispatchNotification(isParentForeground, message, badge, badgeId, entityJsonFileName, type);
                        }
                    }
                } else {
                    DebugLog.logDebug(decodeXorForObfuscation("", 10796), decodeXorForObfuscation("", 1190));
                }
            }
        }
        // Runs after all the work above so that the wake lock taken by startWakefulService covers
        // the whole handling.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * 親アプリケーションの前面・背面状態の判定
     *
     * @param packageName アプリケーションのパッケージ名
     *
     * @return 親アプリケーションが実行中ならtrue
     */
    private boolean isParentForeround(String packageName) {
        // packageName is not consulted; the answer comes only from whether AULActivity has an
        // instance and that instance's isRunning flag.
        boolean ret = false;

        if (AULActivity.getInstance() == null) {
            // アプリケーションが起動していない場合
            DebugLog.logDebug(decodeXorForObfuscation("", 23243), decodeXorForObfuscation("", 16200));
            ret = false;
        } else {
            DebugLog.logDebug(decodeXorForObfuscation("", 31084), decodeXorForObfuscation("", 17325) + (AULActivity.getInstance().isRunning() ? decodeXorForObfuscation("", 13734) : decodeXorForObfuscation("", 21400)));
            ret = AULActivity.getInstance().isRunning();
        }
        return ret;
    }

    /**
     * Reads the whole file as text, appending a system property value after each line; any
     * failure, such as a missing file, is logged and yields null, which the caller treats as not
     * found.
     */
    private String getTargetJson(String fileName) {
        String ret = null;
        try {
            DebugLog.logDebug(decodeXorForObfuscation("", 19107), fileName);
            BufferedReader br = new BufferedReader(new FileReader(fileName));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line + System.getProperty(decodeXorForObfuscation("", 20157)));
            }
            ret = sb.toString();

        } catch (Exception e) {
            DebugLog.logDebug(decodeXorForObfuscation("", 7136), e.toString());
        }

        return ret;
    }

    /**
     * 通知
     *
     * @param intent GCM Intent
     * @param contentTitle 通知タイトル
     * @param contentText 通知メッセージ
     * @param filename サムネイルを含むJSONファイル名
     */
    private void sendNotification(Intent intent, String contentTitle, String contentText, String filename) {
        Bitmap thumbnail = null;
        // With no file name there is no thumbnail, but the notification is still built below,
        // without a large icon.
        if (filename != null) {
            try {
                String fullfileName = getApplicationContext().getFilesDir() + decodeXorForObfuscation("", 15777) + filename;
                // The canonical-path check keeps a name such as one starting with ../ from reading
                // outside the files directory; a rejected path counts the same as an unreadable
                // file.
                String entityJsonData = isInsideDirectory(getApplicationContext().getFilesDir(), fullfileName) ? getTargetJson(fullfileName) : null;

                // 見つからなければ外部ストレージを参照
                if (entityJsonData == null) {
                    fullfileName = Environment.getExternalStorageDirectory().getPath() + decodeXorForObfuscation("", 18237) + filename;
                    entityJsonData = isInsideDirectory(Environment.getExternalStorageDirectory(), fullfileName) ? getTargetJson(fullfileName) : null;
                }
                DebugLog.logDebug(decodeXorForObfuscation("", 22621), entityJsonData);

                // If neither location produced text, entityJsonData is null and this parse fails;
                // any failure from here to the bitmap decode is caught, leaving thumbnail null.
                JSONObject jobinfo = new JSONObject(entityJsonData);

                // The outer object's field holds another JSON document as a string, so it is
                // parsed a second time.
                JSONObject jobsys = new JSONObject(jobinfo.getString(decodeXorForObfuscation("", 4216)));

                String thumb = jobsys.getString(decodeXorForObfuscation("", 5932));
                DebugLog.logDebug(decodeXorForObfuscation("", 25884), thumb);
                // Uses the URL-safe alphabet, so the stored text must use - and _ in place of +
                // and /; undecodable image bytes make BitmapFactory return null, which also leaves
                // the icon unset.
                byte[] thumbnailBytes = Base64.decode(thumb, Base64.URL_SAFE);
                ByteArrayInputStream bis = new ByteArrayInputStream(thumbnailBytes);
                thumbnail = BitmapFactory.decodeStream(bis);
            } catch (Exception e) {
                DebugLog.logDebug(decodeXorForObfuscation("", 9127), e.toString());
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setTicker(contentText);

        // Tapping opens AULActivity with every extra of the push intent copied in;
        // FLAG_CANCEL_CURRENT cancels an earlier pending intent with request code 0, so stale
        // extras are not reused.
        Intent contentIntent = new Intent(this, AULActivity.class);
        contentIntent.putExtras(intent);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentPendingIntent);
        builder.setSmallIcon(R.drawable.pushicon);
        if (thumbnail != null) {
            builder.setLargeIcon(thumbnail);
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setColor(Color.rgb(0, 155, 190));
        Notification notif = builder.build();

        // The sound URI embeds this app's package name and is assigned on the Notification after
        // build().
        String soundPath = decodeXorForObfuscation("", 2319) + this.getPackageName() + decodeXorForObfuscation("", 9450) + "";
        DebugLog.logDebug(decodeXorForObfuscation("", 23359), soundPath);
        notif.sound = Uri.parse(soundPath);

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // NOTIFICATION_ID is fixed, so each new push replaces the previous notification instead of
        // stacking.
        notificationManager.notify(NOTIFICATION_ID, notif);
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first; an
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, String path) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The base gets a trailing separator so that a sibling such as /data/files2/x is not
            // accepted as inside /data/files.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    
    private static String decodeXorForObfuscation(String encryptedText, int key)
    {
        char[] cs = encryptedText.toCharArray();
        for (int i = 0; i < cs.length; i++)
        {
            cs[i] ^= key;
        }
        return new String(cs);
    }
}
