/*
 * Calls the profile and social jobs with JSON, one area per test, and checks each logged result
 * and the requests the game server recorded. Every test starts from SakashoJobTest's set-up, whose
 * player creation and session are the first two recorded requests. sent() drops those two and the
 * rest are compared in call order. Calls refused for empty ids share the REFUSED tail, and the
 * lists show they send nothing.
 */
package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile and social jobs, called with JSON as the engine calls them; results read from its log. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends SakashoJobTest {
    /**
     * Everything after the callback id in an ILLEGAL_ARGUMENT entry. Prefixing "sendToPlatform("
     * and the id gives the full expected line.
     */
    private static final String REFUSED = "602, {\"status_cade\":602,\"error_code\":\"ILLEGAL_ARGUMENT\",\"handling_type\":3,\"error_details\":null})";
    /** The requests the jobs sent, after the player's creation and session. */
    private List<String> sent() {
        List<String> requests = system.server.requests();
        // Index 2 skips the creation and session requests. subList throws if fewer than two were
        // recorded.
        return requests.subList(2, requests.size());
    }

    @Test
    public void introductionsAndProfiles() throws Exception {
        String introduction = "{\"content\":\"hello\",\"extras\":\"{}\"}";
        PlatformBridge.sakashoPlayerProfileSaveIntroduction(2, introduction.getBytes(StandardCharsets.UTF_8));
        // The saved introduction comes back unchanged, with extras still a string.
        assertEquals("sendToPlatform(2, " + introduction + ", false)", result(2));
        PlatformBridge.sakashoPlayerProfileGetIntroductionsByPlayerIds(3, "{\"player_ids\":[\"@me\"]}");
        // Reading with @me returns the introduction just saved.
        assertEquals("sendToPlatform(3, " + introduction + ", false)", result(3));
        PlatformBridge.sakashoPlayerProfileGetProfileAllFields(4, "{\"player_id\":\"1\"}");
        assertEquals("sendToPlatform(4, {}, false)", result(4));
        // fields become a query parameter, fields=name.
        PlatformBridge.sakashoPlayerProfileGetProfile(5, "{\"player_id\":\"1\",\"fields\":[\"name\"]}");
        assertEquals("sendToPlatform(5, {}, false)", result(5));
        // An empty player_id with empty fields is refused, which is why the final list holds four
        // requests.
        PlatformBridge.sakashoPlayerProfileGetProfile(6, "{\"player_id\":\"\",\"fields\":[]}");
        assertEquals("sendToPlatform(6, " + REFUSED, result(6));
        assertEquals(Arrays.asList("POST /v1/players/@me/introductions", "GET /v1/players/@me/introductions",
                "GET /v1/players/1/profiles", "GET /v1/players/1/profiles?fields=name"), sent());
    }

    @Test
    public void lastUpdatesOfAllTheIdsOrNone() throws Exception {
        // Both ids are joined by a comma in one request path.
        PlatformBridge.sakashoPlayerLastUpdateGetPlayerLastUpdates(2, "{\"player_ids\":[\"1\",\"2\"]}");
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        // One empty id refuses the whole call. No request is sent even for id 1, as the list below
        // shows.
        PlatformBridge.sakashoPlayerLastUpdateGetPlayerLastUpdates(3, "{\"player_ids\":[\"1\",\"\"]}");
        assertEquals("sendToPlatform(3, " + REFUSED, result(3));
        assertEquals(Arrays.asList("GET /v1/players/1,2/last_updates"), sent());
    }

    @Test
    public void blockedPlayers() throws Exception {
        PlatformBridge.sakashoBlockedPlayerCreateBlockedPlayer(2, "{\"target_player_id\":\"7\"}");
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        // page and ipp become query parameters, in the order given.
        PlatformBridge.sakashoBlockedPlayerGetBlockedPlayers(3, "{\"page\":1,\"ipp\":20}");
        assertEquals("sendToPlatform(3, {}, false)", result(3));
        PlatformBridge.sakashoBlockedPlayerDeleteBlockedPlayer(4, "{\"target_player_id\":\"7\"}");
        assertEquals("sendToPlatform(4, {}, false)", result(4));
        assertEquals(Arrays.asList("PUT /v1/players/@me/blocked_players/7", "GET /v1/players/@me/blocked_players?page=1&ipp=20",
                "DELETE /v1/players/@me/blocked_players/7"), sent());
    }

    @Test
    public void mutePlayers() throws Exception {
        PlatformBridge.sakashoMutePlayerCreateMutePlayer(2, "{\"mute_player_id\":\"7\"}");
        // Waiting on each result keeps the three requests recorded in call order.
        result(2);
        // This job takes no JSON and is called with null.
        PlatformBridge.sakashoMutePlayerGetMutePlayers(3, null);
        result(3);
        PlatformBridge.sakashoMutePlayerDeleteMutePlayer(4, "{\"mute_player_id\":\"7\"}");
        assertEquals("sendToPlatform(4, {}, false)", result(4));
        assertEquals(Arrays.asList("PUT /v1/players/@me/mute_players/7", "GET /v1/players/@me/mute_players",
                "DELETE /v1/players/@me/mute_players/7"), sent());
    }

    @Test
    public void starAccounts() throws Exception {
        // The empty cursor is still sent, as cursor= at the end of the query.
        String query = "{\"regions\":[\"jp\"],\"statuses\":[\"1\"],\"cursor\":\"\",\"with_player_saved_data_namespaces\":[\"a\"]}";
        PlatformBridge.sakashoStarAccountFollowStarAccount(2, "{\"star_account_id\":\"s1\"}");
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        PlatformBridge.sakashoStarAccountGetStarAccounts(3, query);
        result(3);
        PlatformBridge.sakashoStarAccountGetStarAccountsWithPlayerData(4, query);
        result(4);
        PlatformBridge.sakashoStarAccountUnfollowStarAccount(5, "{\"star_account_id\":\"s1\"}");
        result(5);
        // Only the WithPlayerData variant sends the namespaces parameter, and it sits before
        // cursor.
        assertEquals(Arrays.asList("POST /v1/players/@me/star_accounts/s1/follow", "GET /v1/players/@me/star_accounts?regions=jp&statuses=1&cursor=",
                "GET /v1/players/@me/star_accounts?regions=jp&statuses=1&with_player_saved_data_namespaces=a&cursor=", "DELETE /v1/players/@me/star_accounts/s1/follow"), sent());
    }

    @Test
    public void affection() throws Exception {
        PlatformBridge.sakashoAffectionTakeAction(2, "{\"target_player_id\":\"7\",\"action_type\":1,\"extra\":0}");
        // The extra field is not in the result.
        assertEquals("sendToPlatform(2, {\"target_player_id\":\"7\",\"action_type\":1}, false)", result(2));
        assertEquals(Arrays.asList("POST /v1/affections"), sent());
    }

    @Test
    public void fashionability() throws Exception {
        PlatformBridge.sakashoFashionabilityTakeFashionabilityAction(2, "{\"action_type\":1,\"action_count\":2,\"current_fashionability\":30}");
        // All three fields come back as sent.
        assertEquals("sendToPlatform(2, {\"action_type\":1,\"action_count\":2,\"current_fashionability\":30}, false)", result(2));
        assertEquals(Arrays.asList("POST /v2/fashionabilities"), sent());
    }

    @Test
    public void achievementProgress() throws Exception {
        PlatformBridge.sakashoAchievementProgressAchievement(2, "{\"achievement_id\":\"a1\",\"val\":3}");
        // achievement_id moves into the path, leaving only val in the result.
        assertEquals("sendToPlatform(2, {\"val\":3}, false)", result(2));
        assertEquals(Arrays.asList("POST /v2/achievements/a1/progress"), sent());
    }

    @Test
    public void latestAnnouncements() throws Exception {
        PlatformBridge.sakashoAnnouncementGetLatestAnnouncements(2, null);
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        assertEquals(Arrays.asList("GET /v1/players/@me/latest_announcements"), sent());
    }

    @Test
    public void assetManifestUrls() throws Exception {
        // name becomes the last path segment.
        PlatformBridge.sakashoAssetGetAssetManifestUrls(2, "{\"name\":\"title\"}");
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        assertEquals(Arrays.asList("GET /v1/assets/manifest_urls/title"), sent());
    }
}
