/*
 * The first test sets Build tags and fingerprint to a rooted emulator's before the activity
 * starts, so the startup check reports both to the engine. It also checks the emulator and
 * debugger queries. The second test encodes a QR code with ZXing and renders it as a
 * one-byte-per-pixel luminance array. It then checks that naqr.naai returns the payload bytes and
 * returns null for a blank frame.
 */
package jp.co.jaldavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import engine.NativeLog;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** Root/emulator/debugger checks and QR decoding, called by the engine. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void reportsARootedEmulatorToTheEngine() {
        // Build values must be set before setup, since the report reaches the engine during
        // activity startup.
        ShadowBuild.setTags("release-keys,test-keys");
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:15/AP3A/1:userdebug/test-keys");
        Robolectric.buildActivity(AULActivity.class).setup();
        assertEquals(true, NativeLog.calls().contains("nativeNotifyRooted(true, true)"));
        assertEquals(true, SecureController.checkEmulator());
        assertEquals(SecureController.RESULT_OK, SecureController.checkDebuggerAttached());
    }

    @Test
    public void decodesTheBytesOfAQrCodeFromACameraFrame() throws Exception {
        // ISO-8859-1 maps each char to one byte and back, so the bytes survive the round trip
        // through the String the encoder takes.
        byte[] payload = "player:4711".getBytes(StandardCharsets.ISO_8859_1);
        BitMatrix code = new QRCodeWriter().encode(new String(payload, StandardCharsets.ISO_8859_1),
                BarcodeFormat.QR_CODE, 200, 200);
        byte[] luminance = new byte[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Dark modules become 0 and light ones 255, stored row by row at index y * 200 +
                // x.
                luminance[y * 200 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        assertArrayEquals(payload, naqr.naai(luminance, 200, 200));
        // An all-black frame holds no code, so null is expected.
        assertNull(naqr.naai(new byte[200 * 200], 200, 200));
    }
}
