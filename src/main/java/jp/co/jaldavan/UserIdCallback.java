/*
 * Completion handler for a Graph request issued by GraphPathRequestTask. It copies one string
 * property of the returned graph object into FacebookSdkController.targetUserName and then sets
 * userInfoReceived to true. The flag is set whether or not a graph object came back, so it signals
 * completion rather than success.
 */
package jp.co.jaldavan;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

/**
 * リクエスト完了時の処理
 *
 */
class UserIdCallback implements Request.Callback {
    final GraphPathRequestTask owner;
    UserIdCallback(GraphPathRequestTask task) {
        owner = task;
    }
    @Override
    public void onCompleted(Response response) {
        GraphObject graphObject = response.getGraphObject();
        if (graphObject != null) {
            // If the property is not a String, this cast throws and userInfoReceived is never set.
            String username = (String) graphObject.getProperty(decodeXorForObfuscation("", 31506));
            FacebookSdkController.targetUserName = username;
            DebugLog.logDebug(decodeXorForObfuscation("", 10735), String.format(decodeXorForObfuscation("", 21609), FacebookSdkController.targetUserName));

        } else {
            // targetUserName keeps whatever value it held before in this branch.
            DebugLog.logDebug(decodeXorForObfuscation("", 31406), String.format(decodeXorForObfuscation("", 15906)));
        }
        FacebookSdkController.userInfoReceived = true;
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
