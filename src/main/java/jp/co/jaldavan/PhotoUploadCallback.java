/*
 * Handles completion of the asynchronous photo upload started by PhotoUploadTask and stores the
 * outcome in the static FacebookSdkController.postState, where other code can read it. An error in
 * the AUTHENTICATION_RETRY category becomes ERROR. Any other error becomes FATAL_ERROR and also
 * deletes the post access token. A response with no error becomes POSTED.
 */
package jp.co.jaldavan;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class PhotoUploadCallback implements Request.Callback {
    /**
     * The task that issued the request, kept here only so that its photoPath and text can be
     * logged on success.
     */
    final PhotoUploadTask task;
    PhotoUploadCallback(PhotoUploadTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookRequestError error = response.getError();
        if (error != null) {
            DebugLog.logDebug(decodeXorForObfuscation("", 20990), decodeXorForObfuscation("", 20808) + error.getErrorMessage());
            if (error.getCategory() == FacebookRequestError.Category.AUTHENTICATION_RETRY) {
                DebugLog.logDebug(decodeXorForObfuscation("", 17590), decodeXorForObfuscation("", 20622));
                FacebookSdkController.postState = PostState.ERROR;

            } else {
                DebugLog.logDebug(decodeXorForObfuscation("", 6470), decodeXorForObfuscation("", 19040));
                FacebookSdkController.postState = PostState.FATAL_ERROR;
                // Only this branch calls deleteAccessTokenForPost; the AUTHENTICATION_RETRY branch
                // leaves the token untouched.
                FacebookSdkController.deleteAccessTokenForPost();

            }

        } else {
            DebugLog.logDebug(decodeXorForObfuscation("", 23837), decodeXorForObfuscation("", 6493) + task.photoPath
                    + decodeXorForObfuscation("", 5991) + task.text);
            FacebookSdkController.postState = PostState.POSTED;
        }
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
