// Stand-in for the android-crop library's crop screen: crops the source image (to the centred
// square when asked) and writes it to the output URI, with no user interaction.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    static final String EXTRA_SQUARE = "aspect_square";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap bitmap;
            InputStream in = getContentResolver().openInputStream(intent.getData());
            try {
                // EXIF rotation is not applied here, unlike the library.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (intent.getBooleanExtra(EXTRA_SQUARE, false)) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                        (bitmap.getHeight() - side) / 2, side, side);
            }
            OutputStream out = getContentResolver().openOutputStream(output);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            // Any failure answers RESULT_CANCELED here, where the library answers
            // Crop.RESULT_ERROR with the exception as an extra.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
