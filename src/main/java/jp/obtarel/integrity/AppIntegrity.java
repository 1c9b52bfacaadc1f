/*
 * Reads two identity values for the running app package: its signing certificate as a character
 * string, and a SHA-1 hex digest of its installed APK file. getApkHash finds the package's APK
 * path and passes it to hashFile. hashFile streams that file through a MessageDigest and formats
 * the result with toHex. Failed lookups of the app's own package are wrapped in RuntimeException.
 * Any throwable raised inside hashFile, including I/O errors, is rethrown unchanged through
 * sneakyThrow, even though hashFile declares no checked exceptions.
 */
package jp.obtarel.integrity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class AppIntegrity {
    /**
     * Gets signature of the application
     *
     * @param context
     *            current context
     * @return signature value. If there are multiple signature, it just returns null.
     */
    public static String getSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // GET_SIGNATURES is the flag that fills info.signatures; without it the array is not
            // populated.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // A null array gives null, and so does a package with more than one signer; only
            // exactly one signature yields a string.
            if (signatures != null && signatures.length == 1) {
                return signatures[0].toCharsString();
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets hash value of the current APK file.
     *
     * @param context
     *            current context
     * @return SHA-1 hash of the APK file as a hex string.
     */
    public static String getApkHash(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // sourceDir is the filesystem path of the base APK, so the hash covers the installed
            // package file itself.
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            return hashFile(info.sourceDir);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String hashFile(String file) {
        InputStream in;
        try {
            in = new FileInputStream(file);
            // The inner try makes close run after a full read, a digest lookup failure or a read
            // error alike.
            try {
                MessageDigest digest;
                try {

                    digest = MessageDigest.getInstance("SHA1");
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
                int read;
                byte[] buffer = new byte[1024];
                // Only the first read bytes of each 1 KB chunk are fed to the digest, so the last,
                // partial chunk does not carry stale bytes from the previous read.
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
                return toHex(digest.digest());
            } finally {
                in.close();
            }
        } catch (Throwable t) {
            // The throw keyword only satisfies the compiler; sneakyThrow throws itself and never
            // returns.
            throw sneakyThrow(t);
        }
    }

    public static String toHex(byte[] bytes) {
        // Each byte becomes exactly two lowercase hex digits, so the capacity is twice the length.
        // For example, {0x0a, (byte) 0xff} gives "0aff", because %x prints a negative byte as its
        // unsigned 8-bit value. A 20-byte SHA-1 digest gives 40 characters.
        StringBuilder buff = new StringBuilder(bytes.length * 2);
        final Formatter formatter = new Formatter(buff);
        try {
            for (byte b : bytes) {
                formatter.format("%02x", b);
            }
        } finally {
            formatter.close();
        }
        return buff.toString();
    }

    // rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs. At a call site T
        // is inferred as RuntimeException, which lets checked exceptions leave without a throws
        // clause.
        throw (T) thrown;
    }
}
