/*
 * Runnable that posts a tweet with text and the file at filePath attached, through
 * TwitterSdkController's shared asyncTwitter client. It reports progress in
 * TwitterSdkController.postState: POSTING before a send, ERROR when the file is missing.
 * updateStatus is asynchronous, so run returns before the post completes.
 */
package jp.co.jaldavan;

import java.io.File;

import twitter4j.StatusUpdate;

final class SendTweetWithMedia implements Runnable
{
    final String filePath, text;
    
    SendTweetWithMedia(final String filePath, final String text) 
    {
        this.filePath = filePath;
        this.text = text;
    }

    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        // 添付ファイルの存在確認
        File file = new File(filePath);
        if (file.exists() == true) 
        {
            // The state is set before the call, so it already reads POSTING once the request
            // starts.
            TwitterSdkController.postState = PostState.POSTING;
            
            // ツイート配信
            StatusUpdate status = new StatusUpdate(text).media(file);
            TwitterSdkController.asyncTwitter.updateStatus(status);
            
            DebugLog.logDebug(decodeXorForObfuscation("", 14500), decodeXorForObfuscation("", 15313) + filePath + decodeXorForObfuscation("", 14317) + text);
        }
        else 
        {
            // A missing file is reported only through postState ERROR, and nothing is sent.
            DebugLog.logDebug(decodeXorForObfuscation("", 25047), decodeXorForObfuscation("", 24370) + filePath);
            TwitterSdkController.postState = PostState.ERROR;
        }
    }

    // Undoes the XOR obfuscation of string constants
    private static String decodeXorForObfuscation(String s, int key)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            // Each char is XORed with the low 16 bits of key.
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
