/*
 * Forwards an incoming push broadcast to GcmIntentService while a wake lock is held. The same
 * intent is flagged to reach stopped packages, given the app's package name as an extra, and
 * retargeted at the service. It is then started with startWakefulService, and the broadcast result
 * is set to RESULT_OK.
 */
package jp.co.jaldavan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * GCM用のBroadcastReceiver<br>
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    /**
     * プッシュ通知を受け取った時の処理
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        DebugLog.logDebug(decodeXorForObfuscation("", 8331), decodeXorForObfuscation("", 6959));
        ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        intent.putExtra(decodeXorForObfuscation("", 2099), context.getPackageName());
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
    
    /**
     * XORs every char with the low 16 bits of key and returns a new string, so running it again
     * with the same key restores the input.
     */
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
