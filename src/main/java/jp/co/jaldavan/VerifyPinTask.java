/*
 * Background task that finishes a Twitter sign-in from two strings. args[0] is the verifier sent
 * with TwitterSdkController.requestToken to obtain an access token, and args[1] is text checked
 * against a pattern. A match marks loginState as canceled and returns -1. Otherwise it sets
 * callbacked, starts asyncTwitter's access token request and returns 0.
 */
package jp.co.jaldavan;

import android.os.AsyncTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class VerifyPinTask extends AsyncTask<String, Void, Long>
{
    final TwitterSdkController controller;

    VerifyPinTask(final TwitterSdkController controller)
    {
        this.controller = controller;
    }

    protected Long doInBackground(String... params)
    {
        return verifyPin(params);
    }

    protected Long verifyPin(String... args)
    {
        // The result stays 0 on the token request path, and only a pattern match changes it to -1.
        Long res = 0L;
        
        // The pattern is compiled on each call, and find() succeeds on a match anywhere in
        // args[1], not only on the whole string.
        Matcher m = Pattern.compile(decodeXorForObfuscation("", 18058)).matcher(args[1]);
        if (m.find())
        {
            TwitterSdkController.loginState = TwitterSdkController.STATE_LOGIN_CANCELED;
            // Cancelling makes AsyncTask run onCancelled instead of onPostExecute, so the returned
            // value never reaches onPostExecute.
            cancel(true);
            res = -1L;
        }
        else
        {
            TwitterSdkController.callbacked = true;
            // The token request is asynchronous, so its result does not come back through this
            // method's return value.
            TwitterSdkController.asyncTwitter.getOAuthAccessTokenAsync(TwitterSdkController.requestToken, args[0]);
            cancel(true);
        }

        return res;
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
