/*
 * Computes lowercase hex SHA-1 digests of files, including the app's own installed APK, and reads
 * the app's signing certificate as a character string. calcApkFileSHA1 looks up the APK path
 * through PackageManager and hands it to calcSHA1, which streams the file through MessageDigest
 * and formats the digest with bytesToHexString.
 */
package jp.obtarel.securelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class AssetValidator {

    /**
     * SHA-1 ハッシュ値を生成します.
     */
    public static String calcSHA1(String file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException e) {
                // This should never happen.
                throw new RuntimeException(e);
            }
            int sz;
            byte[] buf = new byte[1024];
            // Reads in 1024-byte chunks until read returns -1, hashing only the first sz bytes of
            // each read because the last chunk may be shorter than the buffer.
            while ((sz = fis.read(buf)) != -1) {
                digest.update(buf, 0, sz);
            }
            return bytesToHexString(digest.digest());
        } finally {
            // Closing in finally releases the file handle even when reading or hashing throws.
            fis.close();
        }
    }

    /**
     * 自分のアプリケーションAPKファイルのSHA-1ハッシュ値を生成します.
     */
    public static String calcApkFileSHA1(Context context) throws IOException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            // This should never happen.
            throw new RuntimeException(e);
        }
        // sourceDir is the path of the installed base APK, so the hash covers the package file
        // itself.
        return calcSHA1(ai.sourceDir);
    }

    /**
     * Get Signature of own package
     */
    public static String getSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = pInfo.signatures;
            // Returns null both when no signatures are reported and when there is more than one,
            // so a value comes back only for a single signer.
            if (signatures == null || signatures.length != 1) {
                return null;
            }
            return signatures[0].toCharsString();
        } catch (NameNotFoundException e) {
            // This should never happen.
            throw new RuntimeException(e);
        }
    }

    /**
     * バイト配列を HEX 文字列に変換します.
     */
    public static String bytesToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        Formatter formatter = new Formatter(sb);
        try {
            for (byte b : data) {
                // %02x turns each byte into two lowercase digits with a leading zero, so 0x0f
                // becomes "0f" and the negative byte -1 becomes "ff", giving a 40-character string
                // for a SHA-1 digest.
                formatter.format("%02x", b);
            }
            return sb.toString();
        } finally {
            formatter.close();
        }
    }
}
