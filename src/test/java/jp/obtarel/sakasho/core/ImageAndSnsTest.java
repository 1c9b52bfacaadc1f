/*
 * Drives the image upload and SNS link entry points of PlatformBridge with callback ids from 2
 * upward. Each call is checked through the result line it writes to the native log, read back with
 * result(id), and through the requests the server recorded. The image test parses the JSON out of
 * a success line by cutting off its known prefix and suffix. The SNS test compares the whole list
 * of requests made since a count taken before its first call, so the order of the calls is part of
 * what it checks.
 */
package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;

import engine.NativeLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image upload and SNS link jobs, called as the engine calls them; results read from its log. */
@RunWith(RobolectricTestRunner.class)
public class ImageAndSnsTest extends SakashoJobTest {
    @Test
    public void anImageIsUploadedOnceAndANonImageIsRefused() throws Exception {
        // A real 3x2 PNG is encoded in memory, so the upload gets valid image bytes whose width,
        // height and format can be checked in the reply.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        PlatformBridge.sakashoImageUploadImage(png.toByteArray(), 2);
        String sent = result(2);
        // A success line has the form sendToPlatform(id, json, false); for id 2 this drops the 18
        // characters of "sendToPlatform(2, " and the 8 of ", false)", leaving only the JSON body.
        JSONObject image = new JSONObject(sent.substring("sendToPlatform(2, ".length(), sent.length() - ", false)".length()));
        assertEquals("3x2 png", image.getInt("width") + "x" + image.getInt("height") + " " + image.getString("format"));
        // The returned url must end with the returned image id, which ties the two fields
        // together.
        assertEquals(true, image.getString("url").endsWith("/" + image.getString("image_id")));

        // Bytes that do not decode as an image give a 400 error line with type
        // INVALID_IMAGE_FORMAT instead of a JSON body.
        PlatformBridge.sakashoImageUploadImage("not an image".getBytes(), 3);
        assertEquals("sendToPlatform(3, 400, {\"status_cade\":400,\"error_code\":\"BAD_REQUEST\",\"handling_type\":3,"
                + "\"error_details\":{\"type\":\"INVALID_IMAGE_FORMAT\",\"parameters\":null,\"message\":null}})", result(3));
        // one result for each upload
        assertEquals(2, NativeLog.calls().stream().filter(call -> call.matches("sendToPlatform\\([23], .*")).count());
    }

    @Test
    public void snsAccountsAreLinkedListedAndUnlinked() throws Exception {
        // Counting the recorded requests first lets requestsSince return only the requests this
        // test caused.
        int before = system.server.requests().size();
        // Both force options are appended to every link body, so each echo also checks that they
        // pass through unchanged; the leading comma means it must follow another field.
        String force = ",\"force_option_other_account_used\":false,\"force_option_already_used_by_others\":true}";
        PlatformBridge.sakashoSnsPostSnsFacebookLink(2, "{\"self_facebook_user_id\":\"f1\",\"friends_facebook_user_ids\":[\"f2\"]" + force);
        assertEquals("sendToPlatform(2, {\"self_facebook_user_id\":\"f1\",\"friends_facebook_user_ids\":[\"f2\"]" + force + ", false)", result(2));
        PlatformBridge.sakashoSnsLinkFacebook(3, "{\"access_token\":\"a\",\"self_facebook_user_id\":\"f1\",\"friends_facebook_user_ids\":[]" + force);
        assertEquals("sendToPlatform(3, {\"access_token\":\"a\",\"self_facebook_user_id\":\"f1\",\"friends_facebook_user_ids\":[]" + force + ", false)", result(3));
        PlatformBridge.sakashoSnsPostSnsTwitterLink(4, "{\"self_twitter_user_id\":\"t1\",\"friends_twitter_user_ids\":[]" + force);
        // The result is read but not compared; the request this call made is checked in the list
        // at the end.
        result(4);
        PlatformBridge.sakashoSnsLinkTwitter(5, "{\"access_token\":\"a\",\"access_token_secret\":\"s\",\"self_twitter_user_id\":\"t1\","
                + "\"friends_twitter_user_ids\":[\"t2\",\"t3\"]" + force);
        assertEquals("sendToPlatform(5, {\"access_token\":\"a\",\"access_token_secret\":\"s\",\"self_twitter_user_id\":\"t1\","
                + "\"friends_twitter_user_ids\":[\"t2\",\"t3\"]" + force + ", false)", result(5));
        // null is passed because this job takes no parameters.
        PlatformBridge.sakashoSnsGetConnectedSnsAccounts(6, null);
        result(6);
        PlatformBridge.sakashoSnsDeleteSnsFacebookLink(7, null);
        assertEquals("sendToPlatform(7, {}, false)", result(7));
        PlatformBridge.sakashoSnsUnlinkFacebook(8, null);
        result(8);
        PlatformBridge.sakashoSnsDeleteSnsTwitterLink(9, null);
        result(9);
        PlatformBridge.sakashoSnsUnlinkTwitter(10, null);
        result(10);
        // Each Link call goes to a v2 path and each Post...Link call to v1, while the Delete and
        // Unlink calls of one service both send the same v1 DELETE.
        assertEquals(Arrays.asList("POST /v1/sns/facebook/link", "POST /v2/sns/facebook/link", "POST /v1/sns/twitter/link",
                "POST /v2/sns/twitter/link", "GET /v1/sns/connected", "DELETE /v1/sns/facebook/link", "DELETE /v1/sns/facebook/link",
                "DELETE /v1/sns/twitter/link", "DELETE /v1/sns/twitter/link"), requestsSince(before));
    }

    @Test
    public void aLinkWithoutItsFriendsListIsInvalidJson() throws Exception {
        // Leaving out friends_twitter_user_ids makes the input invalid for this job, which answers
        // 600 INTERNAL_CLIENT_ERROR; only the start of the line is compared.
        PlatformBridge.sakashoSnsLinkTwitter(2, "{\"access_token\":\"a\",\"access_token_secret\":\"s\",\"self_twitter_user_id\":\"t1\"}");
        assertEquals(true, result(2).startsWith("sendToPlatform(2, 600, {\"status_cade\":600,\"error_code\":\"INTERNAL_CLIENT_ERROR\""));
    }
}
