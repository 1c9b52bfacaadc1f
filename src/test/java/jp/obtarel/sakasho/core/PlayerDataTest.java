/*
 * Exercises the player data jobs: save with replace or merge, load, read for listed players, and
 * delete. Each job is given JSON and checked against both the logged result and the game server's
 * requests. The first test relies on the order of its calls, since each save changes what later
 * loads return. The second checks that empty names or ids are refused with ILLEGAL_ARGUMENT before
 * any request, and that an error returned by the server reaches the engine unchanged.
 */
package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player data jobs, called with JSON as the engine calls them; results read from its log. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDataTest extends SakashoJobTest {
    private static byte[] utf8(String text) {
        // The save jobs take their JSON as UTF-8 bytes.
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void savesLoadsReadsForOtherPlayersAndDeletes() throws Exception {
        PlatformBridge.sakashoPlayerDataSavePlayerData(2,
                utf8("{\"names\":[\"a\",\"b\"],\"playerData\":\"{\\\"a\\\":{\\\"x\\\":1},\\\"b\\\":2}\",\"replace\":true}"));
        // With replace true, the result is exactly the parsed playerData: a holds x=1 and b holds
        // 2.
        assertEquals("sendToPlatform(2, {\"a\":{\"x\":1},\"b\":2}, false)", result(2));
        // without replace the sent fields are merged, and the inventories are received with the save
        PlatformBridge.sakashoPlayerDataSavePlayerData(3,
                utf8("{\"names\":[\"a\"],\"playerData\":\"{\\\"a\\\":{\\\"y\\\":2}}\",\"replace\":false,\"inventoryIds\":[4,9]}"));
        // Merged rather than replaced: a keeps x=1 from the first save and gains y=2.
        assertEquals("sendToPlatform(3, {\"a\":{\"x\":1,\"y\":2}}, false)", result(3));
        PlatformBridge.sakashoPlayerDataLoadPlayerData(4, "{\"names\":[\"a\",\"b\"]}");
        assertEquals("sendToPlatform(4, {\"a\":{\"x\":1,\"y\":2},\"b\":2}, false)", result(4));
        String me = PlatformBridge.sakashoSystemGetPlayerId();
        PlatformBridge.sakashoPlayerDataGetPlayerData(5, "{\"ids\":[\"" + me + "\"],\"names\":[\"b\"]}");
        // Only the requested name b comes back for the player, wrapped in a players list under
        // player_id.
        assertEquals("sendToPlatform(5, {\"players\":[{\"player_id\":\"" + me + "\",\"player_data\":{\"b\":2}}]}, false)", result(5));
        PlatformBridge.sakashoPlayerDataDeletePlayerData(6, "{\"names\":[\"b\"]}");
        assertEquals("sendToPlatform(6, {}, false)", result(6));
        // subList(2, 7) skips set-up's two requests. The merge save with inventoryIds shows up as
        // one PATCH on the inventories path, the ids joined by commas.
        assertEquals(Arrays.asList("PUT /v1/player/a,b", "PATCH /v1/player/a/inventories/4,9", "GET /v1/player/a,b",
                "POST /v1/player/get_player_data", "DELETE /v1/player/b"), system.server.requests().subList(2, 7));
    }

    @Test
    public void emptyNamesAndIdsAreRefusedBeforeSendingAndTheServersRefusalIsPassedOn() throws Exception {
        int before = system.server.requests().size();
        // An empty object has no names, and it is refused like an empty list.
        PlatformBridge.sakashoPlayerDataLoadPlayerData(2, "{}");
        PlatformBridge.sakashoPlayerDataGetPlayerData(3, "{\"ids\":[],\"names\":[\"b\"]}");
        // A list holding one empty name is refused as well.
        PlatformBridge.sakashoPlayerDataDeletePlayerData(4, "{\"names\":[\"\"]}");
        for (int id = 2; id <= 4; id++) {
            assertEquals("sendToPlatform(" + id + ", 602, {\"status_cade\":602,\"error_code\":\"ILLEGAL_ARGUMENT\","
                    + "\"handling_type\":3,\"error_details\":null})", result(id));
        }
        // The count is unchanged, so none of the three refused calls reached the server.
        assertEquals(before, system.server.requests().size());
        // the server's own refusal reaches the engine as it was sent
        PlatformBridge.sakashoPlayerDataSavePlayerData(5, utf8("{\"names\":[\"a\"],\"playerData\":\"a=1\",\"replace\":true}"));
        assertEquals("sendToPlatform(5, 400, {\"error_code\":\"BAD_REQUEST\"})", result(5));
    }
}
