/*
 * Lets the user pick an image through another activity and returns it to the caller, with an
 * optional square crop. onCreate reads the crop flag and launches the picker. onActivityResult
 * handles both the picker's reply and the crop library's reply, and sends the picked URI through
 * resolveImageUri, which may re-encode the image as a PNG in app-private storage. cropRequested is
 * the only instance state the two callbacks share. Each path through onActivityResult ends with
 * setResult and finish, except the hand-off to the crop screen, which comes back later with
 * Crop.REQUEST_CROP.
 */
package jp.co.jaldavan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;

public class ImagePickerActivity extends Activity {
    private static final String emptyKey = "";
    public static final String emptyValue = "";
    /**
     * Request code for the picker; it must differ from Crop.REQUEST_CROP so onActivityResult can
     * tell the two replies apart.
     */
    private static int pickRequestCode = 1;
    /**
     * Set from the launching intent's extras; when false, the picked image is returned without
     * cropping.
     */
    private boolean cropRequested = false;

    /**
     * Keeps the false default when the intent or its extras are missing, so cropping has to be
     * asked for. If no activity can handle the pick intent, this activity ends at once with
     * RESULT_CANCELED instead of waiting for a reply that will never come.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!(intent == null || intent.getExtras() == null)) {
            this.cropRequested = intent.getExtras().getBoolean(decodeXorForObfuscation("", 9470), this.cropRequested);
        }
        Intent pickImage = new Intent(decodeXorForObfuscation("", 10826));
        pickImage.setType(decodeXorForObfuscation("", 23015));
        try {
            startActivityForResult(pickImage, pickRequestCode);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    /**
     * Chooses the URI to hand on. It returns inUri when there is no usable path or the image
     * format is kept as it is. It returns outUri after re-encoding the image to an ARGB PNG in
     * outFile. It returns null for an unsupported scheme, a path to a missing file, or a failed
     * write.
     */
    private Uri resolveImageUri(Intent data, ContentResolver cr, Uri inUri, Uri outUri, File outFile) {
        Uri retUri = null;
        String filePath = null;
        String schema = data.getData().getScheme();
        decodeXorForObfuscation("", 27208);
        if (schema.equals(decodeXorForObfuscation("", 25770))) {
            filePath = data.getData().getPath();
        } else if (schema.equals(decodeXorForObfuscation("", 25563))) {
            // The first column of the first row is taken as the file path.
            Cursor cursor = cr.query(data.getData(), new String[]{decodeXorForObfuscation("", 18582), decodeXorForObfuscation("", 339)}, null, null, null);
            cursor.moveToFirst();
            filePath = cursor.getString(0);
        } else {
            // Unsupported scheme
            return retUri;
        }
        if (filePath == null || filePath.equals(decodeXorForObfuscation("", 7178))) {
            retUri = inUri;
        } else if (new File(filePath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outMimeType without allocating pixels, so the format
            // check is cheap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            if (decodeXorForObfuscation("", 4629).equals(options.outMimeType) || decodeXorForObfuscation("", 14604).equals(options.outMimeType)) {
                // Re-encode as ARGB_8888 PNG into the output file
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                // The decoder may ignore inPreferredConfig, so this copy makes sure the bitmap is
                // ARGB_8888 before it is compressed.
                if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                try {
                    // PNG is lossless, so the quality argument has no effect; append=false
                    // overwrites any earlier output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(outFile, false));
                    retUri = outUri;
                } catch (Exception e) {
                }
            } else {
                retUri = inUri;
            }
        }
        return retUri;
    }

    /**
     * Non-OK results, and request codes that match neither branch, fall through to
     * RESULT_CANCELED.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode && this.cropRequested) {
                if (data != null && data.getData() != null) {
                    Uri inUri = data.getData();
                    File outFile = new File(getFilesDir(), decodeXorForObfuscation("", 26887));
                    Uri outUri = Uri.fromFile(outFile);
                    Uri retUri = resolveImageUri(data, getContentResolver(), inUri, outUri, outFile);
                    if (retUri != null) {
                        // No result is set here; it is set when the crop reply arrives with
                        // Crop.REQUEST_CROP.
                        Crop.of(retUri, outUri).asSquare().start(this);
                        return;
                    }
                }
            } else if (requestCode == Crop.REQUEST_CROP || (requestCode == pickRequestCode && !this.cropRequested)) {
                // The crop reply carries the cropped URI in an extra. Moving it into the intent's
                // data lets the caller read the image the same way in both modes.
                if (requestCode == Crop.REQUEST_CROP && data != null && data.getExtras() != null) {
                    Uri croppedUri = (Uri) data.getExtras().getParcelable(decodeXorForObfuscation("", 13343));
                    if (croppedUri != null) {
                        data.setData(croppedUri);
                    }
                } else if (!(data == null || data.getData() == null)) {
                    Uri pickedUri = data.getData();
                    File outFile = new File(getFilesDir(), decodeXorForObfuscation("", 18484));
                    Uri pngUri = Uri.fromFile(outFile);
                    Uri resolvedUri = resolveImageUri(data, getContentResolver(), pickedUri, pngUri, outFile);
                    if (resolvedUri != null) {
                        data.setData(resolvedUri);
                    }
                }
                // resultCode is RESULT_OK here, so the caller receives the intent, possibly with
                // its data rewritten.
                setResult(resultCode, data);
                finish();
                return;
            }
        }
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * Returns a string of the same length, with each char XORed with the low 16 bits of intKey.
     * Applying it twice with the same key gives back the input.
     */
    private static String decodeXorForObfuscation(String strText, int intKey) {
        char[] charArray = strText.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = (char) (charArray[i] ^ intKey);
        }
        return String.valueOf(charArray);
    }
}
