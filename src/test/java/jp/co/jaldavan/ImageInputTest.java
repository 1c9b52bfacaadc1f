/*
 * Follows the engine's image requests through AULActivity. launchImageApp starts
 * ImagePickerActivity for a result, and the picker starts a gallery for a result; each answer is
 * passed back one level by hand with receiveResult. What the engine finally hears is read from
 * NativeLog. A direct onActivityResult call covers the camera path, and ImageTools.resizeImage is
 * checked on a small pixel array.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import engine.NativeLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Image input started by the engine: the picker screen, the camera app, and resizing. */
@RunWith(RobolectricTestRunner.class)
public class ImageInputTest {

    private AULActivity game;

    @Before
    public void start() {
        game = Robolectric.buildActivity(AULActivity.class).setup().get();
        NativeLog.clear();
    }

    @Test
    public void aCancelledPickReportsNoImage() {
        // The test then plays both the picker this starts and the gallery the picker opens in
        // turn.
        AULActivity.launchImageApp(true, 256);
        ShadowActivity.IntentForResult open = Shadows.shadowOf(game).getNextStartedActivityForResult();
        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class, open.intent).setup();
        ShadowActivity pickerShadow = Shadows.shadowOf(picker.get());
        Intent gallery = pickerShadow.getNextStartedActivityForResult().intent;
        // A cancelled gallery makes the picker finish; its own result code and intent are then
        // carried back to the game by hand.
        pickerShadow.receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertEquals(true, picker.get().isFinishing());
        Shadows.shadowOf(game).receiveResult(open.intent, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
        // No image reaches the engine as false, 0 and null.
        assertEquals("[nativeOnSelectedImage(false, 0, null)]", NativeLog.calls().toString());
    }

    @Test
    public void aPickWithoutCropIsHandedBack() {
        AULActivity.launchImageApp(false, 256);
        Intent open = Shadows.shadowOf(game).getNextStartedActivityForResult().intent;
        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class, open).setup();
        ShadowActivity pickerShadow = Shadows.shadowOf(picker.get());
        Intent gallery = pickerShadow.getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/12");
        // With no crop asked for, the picker returns RESULT_OK with the gallery's uri unchanged.
        pickerShadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(Activity.RESULT_OK, pickerShadow.getResultCode());
        assertEquals(photo, pickerShadow.getResultIntent().getData());
    }

    @Test
    public void aCameraAnswerWithNoPictureAndNoOutputFileReportsNoImage() {
        // RESULT_OK arrives with no data intent; with no picture and no output file, the engine is
        // still told there is no image.
        Shadows.shadowOf(game).callOnActivityResult(1104, Activity.RESULT_OK, null); // the camera's request code
        assertEquals("[nativeOnSelectedImage(false, 0, null)]", NativeLog.calls().toString());
    }

    @Test
    public void resizesPixels() {
        // A 4-wide, 2-high image whose rows are red, red, blue, blue is shrunk to 2x1: each output
        // pixel covers a 2x2 block of one colour, so the result is red, then blue.
        int[] pixels = {Color.RED, Color.RED, Color.BLUE, Color.BLUE, Color.RED, Color.RED, Color.BLUE, Color.BLUE};
        assertArrayEquals(new int[] {Color.RED, Color.BLUE}, ImageTools.resizeImage(pixels, 4, 2, 2, 1));
    }
}
