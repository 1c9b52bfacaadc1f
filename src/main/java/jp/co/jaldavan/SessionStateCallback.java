/*
 * Receives Facebook session state changes. An open session is passed on to
 * FacebookSdkController.onSessionStateChange. For a session that is not open, the device's active
 * network is checked. Only when no network is connected is the shared FacebookSdkController.status
 * set to statusInvalidToken; with a connected network the callback just logs. It reads the static
 * FacebookSdkController.activity, so that field must be set before any state change arrives.
 */
package jp.co.jaldavan;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * セッション状態変化時の処理
 *
 */
class SessionStateCallback implements Session.StatusCallback {
    final FacebookSdkController controller;
    SessionStateCallback(FacebookSdkController controller) {
        this.controller = controller;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception){
        DebugLog.logDebug(decodeXorForObfuscation("", 26161), String.format(decodeXorForObfuscation("", 25998)));

        if(session.isOpened() == true) {    // セッションが開始されていれば [FB SessionState Opened]
            controller.onSessionStateChange(session, state, exception);

        } else {
            ConnectivityManager connMan =
                    FacebookSdkController.activity.getSystemService(ConnectivityManager.class);
            NetworkInfo netInfo = connMan.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network and is treated the same as a
            // disconnected one.
            if ((netInfo != null) && (netInfo.isConnected())) {
                DebugLog.logDebug(decodeXorForObfuscation("", 11709), decodeXorForObfuscation("", 10127));

            } else {
                DebugLog.logDebug(decodeXorForObfuscation("", 9270), decodeXorForObfuscation("", 28532));
                // A session that is not open and has no network is recorded as an invalid token,
                // whereas with a connected network status is left unchanged.
                FacebookSdkController.status = FacebookSdkController.statusInvalidToken;
            }
        }
        DebugLog.logDebug(decodeXorForObfuscation("", 29105), String.format(decodeXorForObfuscation("", 31082)));
    }

    // XORで文字列を復号する
    private static String decodeXorForObfuscation(String s, int key) {
        // XORs each character with the low 16 bits of key and returns the result as a new String.
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            chars[index] ^= key;
        }
        return new String(chars);
    }

}
