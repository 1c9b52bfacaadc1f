/*
 * Runnable that uploads one image file with caption text through the Facebook SDK and reports
 * progress in the static FacebookSdkController.postState. run checks, in order, that the active
 * session is open, that the file exists and that it decodes to a Bitmap. The first check that
 * fails sets ERROR and stops the task. When all of them pass, postState becomes POSTING, the
 * upload request is sent asynchronously, and PhotoUploadCallback later replaces POSTING with the
 * final state.
 */
package jp.co.jaldavan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;

import java.io.File;

/**
 * 画像のアップロード実行処理
 *
 */
final class PhotoUploadTask implements Runnable {

    /**
     * Also read by PhotoUploadCallback, together with text, for its success log.
     */
    final String photoPath;
    final String text;

    PhotoUploadTask(String photopath, String text) {
        this.photoPath = photopath;
        this.text = text;
    }

    @Override
    public void run() {
        Session session = Session.getActiveSession();
        if((session != null)&&(session.isOpened())) {
            File imageFile = new File(photoPath);
            if(imageFile.exists() == true) {
                // decodeFile returns null when the file cannot be decoded as an image, and that
                // case is handled as an error below.
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                if(bitmap != null) {
                    // Set before executeAsync so that POSTING cannot overwrite the final state
                    // that the callback writes once the request completes.
                    FacebookSdkController.postState = PostState.POSTING;
                    Request.Callback callback = new PhotoUploadCallback(this);
                    Request uploadRequest = Request.newUploadPhotoRequest(session, bitmap, callback);
                    Bundle params = uploadRequest.getParameters();
                    // The caption is added to the request's parameter Bundle before executeAsync,
                    // so it is sent along with the image.
                    params.putString(decodeXorForObfuscation("", 1597), text);
                    uploadRequest.executeAsync();
                    DebugLog.logDebug(decodeXorForObfuscation("", 27142), decodeXorForObfuscation("", 16215) + photoPath
                            + decodeXorForObfuscation("", 19528) + text);

                } else {
                    DebugLog.logDebug(decodeXorForObfuscation("", 15506), decodeXorForObfuscation("", 29013) + photoPath);
                    FacebookSdkController.postState = PostState.ERROR;
                }

            } else {
                DebugLog.logDebug(decodeXorForObfuscation("", 17715), decodeXorForObfuscation("", 31145) + photoPath);
                FacebookSdkController.postState = PostState.ERROR;
            }

        } else {
            DebugLog.logDebug(decodeXorForObfuscation("", 12319), decodeXorForObfuscation("", 12266));
            FacebookSdkController.postState = PostState.ERROR;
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
