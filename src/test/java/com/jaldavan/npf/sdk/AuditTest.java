/*
 * Runs the audit, report and analytics calls against a local fake BaaS server with a signed-in
 * user. Each test starts a server, starts the SDK fresh and signs in before it runs. Callbacks
 * write into a two-slot array, and await runs the main looper until the expected slot fills. Slot
 * 1 is used when slot 0 still holds an earlier answer, or when two calls are pending at once.
 */
package com.jaldavan.npf.sdk;

import static com.jaldavan.npf.sdk.BaaSSignInTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jaldavan.npf.sdk.analytics.Analytics;
import com.jaldavan.npf.sdk.audit.ImageData;
import com.jaldavan.npf.sdk.audit.ProfanityWord;
import com.jaldavan.npf.sdk.audit.ProfanityWord.ProfanityDictionaryType;
import com.jaldavan.npf.sdk.audit.ReportType;
import com.jaldavan.npf.sdk.audit.ViolationType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import npf.BaaSServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Image upload, profanity check, report and violation types, analytics: the BaaS user's calls. */
@RunWith(RobolectricTestRunner.class)
public class AuditTest {
    private BaaSServer baas;
    /**
     * Slot 0 and slot 1 are filled by callbacks on the main looper and polled by await.
     */
    private final Object[] result = new Object[2];

    @Before
    public void start() throws Exception {
        baas = BaaSServer.start();
        BaaSSignInTest.startSdk();
        // Signs in through the SDK, then clears slot 0, so every test starts with both slots
        // empty.
        NPFSDK.retryBaaSAuth((user, account, error) -> result[0] = user);
        await(() -> result[0] != null);
        result[0] = null;
    }

    @After
    public void stop() {
        baas.stop();
    }

    @Test
    public void uploadsAnImageAndGivesItsId() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 RGB PNG gives known width, height and format to check against the stored
        // image's metadata.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageData.storeImageData(png.toByteArray(), (image, error) -> result[0] = image);
        await(() -> result[0] != null);
        ImageData image = (ImageData) result[0];
        assertEquals("3x2 png", image.getWidth() + "x" + image.getHeight() + " " + image.getFormat());
        // Downloading the returned URL must give back exactly the uploaded bytes.
        assertArrayEquals(png.toByteArray(), new URL(image.getUrl()).openStream().readAllBytes());
        assertEquals(true, image.getUrl().endsWith("/" + image.getImageId()));

        // Bytes that are not an image must be refused with 400. Slot 1 is used because slot 0
        // still holds the image.
        ImageData.storeImageData("not an image".getBytes(), (none, error) -> result[1] = error);
        await(() -> result[1] != null);
        assertEquals(400, ((NPFError) result[1]).getErrorCode());
    }

    @Test
    public void tellsWhichWordsAreProfane() throws Exception {
        // Only the word "rude" is registered, and only in the en-US nickname dictionary.
        baas.addProfaneWord("en-US", "nickname", "rude");
        ProfanityWord.checkProfanityWord(Arrays.asList(new ProfanityWord("en-US", "Rudey", ProfanityDictionaryType.NICKNAME),
                new ProfanityWord("en-US", "Rudey", ProfanityDictionaryType.COMMON),
                new ProfanityWord("en-US", "kind", ProfanityDictionaryType.NICKNAME)), (words, error) -> result[0] = words);
        await(() -> result[0] != null);
        List<String> statuses = new ArrayList<>();
        for (ProfanityWord word : (List<ProfanityWord>) result[0]) {
            statuses.add(word.getText() + " " + word.getCheckStatus());
        }
        // "Rudey" holds the registered word regardless of case, so it fails only against the
        // nickname dictionary. The same text under COMMON and an unrelated word both pass.
        assertEquals("[Rudey INVALID, Rudey VALID, kind VALID]", statuses.toString());
        try {
            // An empty list is refused at once with IllegalArgumentException, and the callback
            // never runs.
            ProfanityWord.checkProfanityWord(new ArrayList<ProfanityWord>(), (words, error) -> result[1] = "called");
            throw new AssertionError("an empty list was sent");
        } catch (IllegalArgumentException expected) {
            assertEquals(null, result[1]);
        }
    }

    @Test
    public void listsReportTypesOfALanguageAndAllViolationTypes() throws Exception {
        baas.addReportType("1", "Spam", "en-US");
        baas.addReportType("2", "スパム", "ja");
        baas.addViolationType("v1", "Name", "An offensive name", "en-US");
        baas.addViolationType("v2", "名前", "不適切な名前", "ja");
        // Asks with "en_US", with an underscore, and still gets the en-US entry. A null language
        // for violation types returns both languages.
        ReportType.getAsList("en_US", (types, error) -> result[0] = types);
        ViolationType.getAsList(null, (types, error) -> result[1] = types);
        await(() -> result[0] != null && result[1] != null);
        List<ReportType> reportTypes = (List<ReportType>) result[0];
        assertEquals("1 Spam en-US", reportTypes.size() + " " + reportTypes.get(0).getReportTypeName() + " " + reportTypes.get(0).getLanguage());
        assertEquals(2, ((List<ViolationType>) result[1]).size());

        // With the server stopped, the request fails as NETWORK_ERROR with error code 0.
        baas.stop();
        result[0] = null;
        ReportType.getAsList("ja", (types, error) -> result[0] = error);
        await(() -> result[0] != null);
        assertEquals(NPFError.ErrorType.NETWORK_ERROR + " 0", ((NPFError) result[0]).getErrorType() + " " + ((NPFError) result[0]).getErrorCode());
    }

    @Test
    public void sendsAnalyticsEventsAsTheSignedInUser() throws Exception {
        // The value argument is null, so the sent event must carry no "value" key at all.
        Analytics.reportEvent("shop", "open", new JSONObject().put("screen", "top"), null);
        await(() -> baas.events().size() == 1);
        JSONObject event = baas.events().get(0);
        assertEquals("shop open top " + NPFSDK.getCurrentBaaSUser().getUserId(), event.getString("category") + " "
                + event.getString("action") + " " + event.getJSONObject("label").getString("screen") + " " + event.getString("userId"));
        assertEquals(false, event.has("value"));
    }
}
