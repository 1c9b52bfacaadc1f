/*
 * Drives the Mii and emotional tag entry points of PlatformBridge with JSON, as the engine would.
 * Each call is checked twice: once by the sendToPlatform entry that SakashoSystemTest.result waits
 * for in the engine's log, and once by the method and path the game server recorded.
 * SakashoJobTest's set-up has already logged callback id 1 for player creation, so the ids here
 * start at 2. Reusing 1 would make result return that creation entry.
 */
package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Mii and emotional tag jobs, called as the engine calls them; results read from its log. */
@RunWith(RobolectricTestRunner.class)
public class MiiTest extends SakashoJobTest {
    @Test
    public void encryptShareLockAndReadMiis() throws Exception {
        // Counted before the first call, so requestsSince(before) holds only the ten requests
        // these calls send and none from set-up.
        int before = system.server.requests().size();
        PlatformBridge.sakashoMiiEncrypt(2, "{\"store_data\":\"s\"}");
        assertEquals("sendToPlatform(2, {\"store_data\":\"s\"}, false)", result(2));
        PlatformBridge.sakashoMiiEncryptWithJsonData(3, "{\"store_data\":\"s\",\"json_data\":\"j\"}");
        assertEquals("sendToPlatform(3, {\"store_data\":\"s\",\"json_data\":\"j\"}, false)", result(3));
        PlatformBridge.sakashoMiiDecrypt(4, "{\"encrypted_store_data\":\"e\"}");
        assertEquals("sendToPlatform(4, {\"encrypted_store_data\":\"e\"}, false)", result(4));
        // The expected entry lacks the extra field x, so only encrypted_store_data and
        // token_for_json_data come through to the result.
        PlatformBridge.sakashoMiiDecryptWithTokenForJsonData(5, "{\"encrypted_store_data\":\"e\",\"token_for_json_data\":\"t\",\"x\":1}");
        assertEquals("sendToPlatform(5, {\"encrypted_store_data\":\"e\",\"token_for_json_data\":\"t\"}, false)", result(5));
        PlatformBridge.sakashoMiiShareMii(6, "{\"image_id\":\"img\"}");
        // image_id ends up in the request path, shared_miis/img, and the result is an empty
        // object.
        assertEquals("sendToPlatform(6, {}, false)", result(6));
        PlatformBridge.sakashoMiiLockMii(7, "{\"player_id\":\"2\",\"position\":\"3\",\"force\":true}");
        // player_id moves into the path of the v2 locked request, while position and force stay in
        // the result.
        assertEquals("sendToPlatform(7, {\"position\":\"3\",\"force\":true}, false)", result(7));
        PlatformBridge.sakashoMiiLockRandomly(8, "{\"position\":\"3\"}");
        assertEquals("sendToPlatform(8, {\"position\":\"3\"}, false)", result(8));
        PlatformBridge.sakashoMiiUnlockMii(9, "{\"player_id\":\"2\"}");
        assertEquals("sendToPlatform(9, {}, false)", result(9));
        PlatformBridge.sakashoMiiGetMiisByPosition(10, "{\"position\":\"3\"}");
        assertEquals("sendToPlatform(10, {}, false)", result(10));
        PlatformBridge.sakashoMiiGetMiisByPlayerId(11, "{\"player_id\":\"2\"}");
        assertEquals("sendToPlatform(11, {}, false)", result(11));
        // The order matches the call order. Both encrypt variants share one path and both decrypt
        // variants share another, and the position lookup becomes a query string.
        assertEquals(Arrays.asList("POST /v1/mii_data_encryption/encrypt", "POST /v1/mii_data_encryption/encrypt",
                "POST /v1/mii_data_encryption/decrypt", "POST /v1/mii_data_encryption/decrypt",
                "PUT /v1/players/@me/shared_miis/img", "PUT /v2/miis/2/locked", "POST /v1/miis/lock_someone",
                "DELETE /v1/miis/2/locked", "GET /v1/miis?position=3", "GET /v1/miis/2"), requestsSince(before));
    }

    @Test
    public void anEmptyIdSendsNothing() throws Exception {
        int before = system.server.requests().size();
        // An empty player_id is refused with 602 ILLEGAL_ARGUMENT, and the empty request list
        // afterwards shows nothing was sent.
        PlatformBridge.sakashoMiiGetMiisByPlayerId(2, "{\"player_id\":\"\"}");
        assertEquals("sendToPlatform(2, 602, {\"status_cade\":602,\"error_code\":\"ILLEGAL_ARGUMENT\",\"handling_type\":3,\"error_details\":null})", result(2));
        assertEquals(0, requestsSince(before).size());
    }

    @Test
    public void emotionalTagsFromText() throws Exception {
        // This job takes its JSON as UTF-8 bytes rather than as a String.
        PlatformBridge.sakashoEmotionalTagAddEmotionalTagsFromText(2,
                "{\"text\":\"so happy\",\"lang\":\"en\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("sendToPlatform(2, {\"text\":\"so happy\",\"lang\":\"en\"}, false)", result(2));
        // Only the last recorded request is compared, so the set-up requests before it don't
        // matter.
        assertEquals("POST /v1/emotional_tags", system.server.requests().get(system.server.requests().size() - 1));
    }
}
