/*
 * Checks the log and album entry points through the result lines they write and the requests they
 * make. error() builds the line these jobs write for an error with null details. The log test
 * first sets the player's verbosity per label on the server, then shows that each send reads those
 * settings before it decides. The album tests follow one album id through create, read, publish,
 * copy and delete, then show that two refused inputs send nothing.
 */
package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The log and album jobs, called as the engine calls them; results read from its log. */
@RunWith(RobolectricTestRunner.class)
public class LogAndAlbumTest extends SakashoJobTest {
    /**
     * For example, error(3, 600, "LOG_SKIPPED", 3) gives sendToPlatform(3, 600, {...}), where
     * status_cade is 600, error_code is LOG_SKIPPED, handling_type is 3 and error_details is null.
     */
    private static String error(int callbackId, int status, String code, int handling) {
        return "sendToPlatform(" + callbackId + ", " + status + ", {\"status_cade\":" + status + ",\"error_code\":\"" + code
                + "\",\"handling_type\":" + handling + ",\"error_details\":null})";
    }

    @Test
    public void aLogIsSentOnlyWhenThePlayersVerbosityReachesItsLabels() throws Exception {
        // With verbosity 1 for battle and 3 for debug, a battle log is sent, a debug log is
        // skipped with 600 LOG_SKIPPED, and a label missing from the settings, such as shop, gets
        // 404 NOT_FOUND.
        system.server.logSettings(2, new JSONObject().put("battle", 1).put("debug", 3));
        int before = system.server.requests().size();
        // jsonData is a string holding JSON; the result shows it renamed to json_data and parsed
        // into an object.
        PlatformBridge.sakashoLogSendLog(2, "{\"label\":\"battle\",\"jsonData\":\"{\\\"won\\\":true}\"}");
        assertEquals("sendToPlatform(2, {\"label\":\"battle\",\"json_data\":{\"won\":true}}, false)", result(2));
        PlatformBridge.sakashoLogSendLog(3, "{\"label\":\"debug\",\"jsonData\":\"{}\"}");
        assertEquals(error(3, 600, "LOG_SKIPPED", 3), result(3));
        PlatformBridge.sakashoLogSendLog(4, "{\"label\":\"shop\",\"jsonData\":\"{}\"}");
        assertEquals(error(4, 404, "NOT_FOUND", 3), result(4));
        // Every send fetches the settings first, but only the battle log is followed by POST
        // /v1/log.
        assertEquals(Arrays.asList("GET /v1/log/settings", "POST /v1/log", "GET /v1/log/settings", "GET /v1/log/settings"),
                requestsSince(before));
    }

    @Test
    public void albumsAreCreatedReadPublishedCopiedAndDeleted() throws Exception {
        int before = system.server.requests().size();
        // camelCase keys are renamed to snake_case in the body, so albumImageId becomes
        // album_image_id.
        PlatformBridge.sakashoAlbumCreateAlbum(2, "{\"albumImageId\":\"i1\",\"category\":3}".getBytes(StandardCharsets.UTF_8));
        assertEquals("sendToPlatform(2, {\"album_image_id\":\"i1\",\"category\":3}, false)", result(2));
        // The playerData string is parsed into a player_data object, and this job sends a PUT
        // rather than a POST.
        PlatformBridge.sakashoAlbumCreateAlbumAndSave(3, "{\"serif\":\"hi\",\"playerData\":\"{\\\"a\\\":1}\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("sendToPlatform(3, {\"serif\":\"hi\",\"player_data\":{\"a\":1}}, false)", result(3));
        PlatformBridge.sakashoAlbumGetAlbumRecords(4, "{\"page\":1,\"ipp\":10}");
        result(4);
        PlatformBridge.sakashoAlbumGetAlbumRecordsByCategory(5, "{\"page\":1,\"ipp\":10,\"category\":3}");
        result(5);
        PlatformBridge.sakashoAlbumGetAlbumRecord(6, "{\"player_id\":\"1\",\"id\":\"7\"}");
        result(6);
        PlatformBridge.sakashoAlbumPublish(7, "{\"id\":\"7\"}");
        result(7);
        // album_id moves into the path, which leaves only the two image ids in the body.
        PlatformBridge.sakashoAlbumCreateCopy(8, "{\"album_id\":\"7\",\"album_image_id\":\"i2\",\"background_image_id\":\"b2\"}");
        assertEquals("sendToPlatform(8, {\"album_image_id\":\"i2\",\"background_image_id\":\"b2\"}, false)", result(8));
        PlatformBridge.sakashoAlbumGetCopy(9, "{\"album_id\":\"7\"}");
        result(9);
        PlatformBridge.sakashoAlbumGetOrCreateCopy(10, "{\"album_id\":\"7\"}");
        result(10);
        PlatformBridge.sakashoAlbumDeleteAlbum(11, "{\"id\":\"7\"}");
        assertEquals("sendToPlatform(11, {}, false)", result(11));
        // GetCopy and GetOrCreateCopy use the same path under v1 and v2, and Publish is sent as a
        // PATCH.
        assertEquals(Arrays.asList("POST /v1/albums", "PUT /v1/players/@me/album_and_player_data", "GET /v1/albums?page=1&ipp=10",
                "GET /v1/albums?page=1&ipp=10&category=3", "GET /v1/players/1/albums/7", "PATCH /v1/albums/7", "POST /v1/albums/7/copy",
                "GET /v1/players/@me/copied_albums/7", "GET /v2/players/@me/copied_albums/7", "DELETE /v1/albums/7"),
                requestsSince(before));
    }

    @Test
    public void anEmptyAlbumIdOrPlayerDataThatIsNoObjectSendsNothing() throws Exception {
        int before = system.server.requests().size();
        // An empty id is refused with 602 before any request.
        PlatformBridge.sakashoAlbumDeleteAlbum(2, "{\"id\":\"\"}");
        assertEquals(error(2, 602, "ILLEGAL_ARGUMENT", 3), result(2));
        // playerData that parses to an array rather than an object is also refused with 602.
        PlatformBridge.sakashoAlbumCreateAlbumAndSave(3, "{\"playerData\":\"[1]\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(error(3, 602, "ILLEGAL_ARGUMENT", 3), result(3));
        assertEquals(0, requestsSince(before).size());
    }
}
