/*
 * Calls PlatformBridge's friend, friend code, friend suggestion and face-to-face search jobs as
 * the engine does, then checks each answer, read by id with result, and the requests the server
 * logged since the test began. system and requestsSince come from the inherited SakashoJobTest.
 * Requests sent together are compared as sets, since they may arrive in any order. The
 * face-to-face tests first create met users with saved profiles and posted candidates, then search
 * by location and follow either the batched answers or the cancellation.
 */
package jp.obtarel.sakasho.core;

import static com.norvomex.sdk.Npf.await;
import static jp.obtarel.sakasho.core.SakashoSystemTest.createPlayer;
import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.norvomex.sdk.Npf;
import com.norvomex.sdk.friends.FriendCandidateTest;
import com.jaldavan.npf.sdk.user.BaaSUser;

import engine.NativeLog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PlayerApi;

/** The friend, friend suggestion and face-to-face jobs, called as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends SakashoJobTest {
    @Test
    public void codesRequestsFriendsAndIncentives() throws Exception {
        // Index into the server's request log; only requests logged after it are compared.
        int before = system.server.requests().size();
        PlatformBridge.sakashoFriendGenerateFriendCode(2, null);
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        PlatformBridge.sakashoFriendGetFriendCodeStatus(3, "{\"player_id\":\"2\",\"friend_code\":\"c1\"}");
        assertEquals("sendToPlatform(3, {}, false)", result(3));
        // target_player_id becomes the path segment and is left out of the answer, which echoes
        // the other fields: target 2 gives POST /v1/players/@me/friend_requests/2.
        PlatformBridge.sakashoFriendSendFriendRequestByFriendCode(4,
                "{\"target_player_id\":\"2\",\"friend_code\":\"c1\",\"channels\":[\"a\"],\"extra\":\"x\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("sendToPlatform(4, {\"friend_code\":\"c1\",\"channels\":[\"a\"],\"extra\":\"x\"}, false)", result(4));
        PlatformBridge.sakashoFriendSendFriendRequest(5,
                "{\"target_player_id\":\"3\",\"channels\":[],\"extra\":\"x\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("sendToPlatform(5, {\"channels\":[],\"extra\":\"x\"}, false)", result(5));
        // The paging JSON becomes query parameters: an empty cursor and ipp 20 give
        // ?cursor=&ipp=20.
        PlatformBridge.sakashoFriendGetReceivedRequests(6, "{\"cursor\":\"\",\"ipp\":20}");
        PlatformBridge.sakashoFriendGetSentRequests(7, "{\"cursor\":\"\",\"ipp\":20}");
        PlatformBridge.sakashoFriendAcceptFriendRequest(8, "{\"target_player_id\":\"4\"}");
        PlatformBridge.sakashoFriendRefuseFriendRequest(9, "{\"target_player_id\":\"5\"}");
        PlatformBridge.sakashoFriendDeleteFriendRequest(10, "{\"target_player_id\":\"2\"}");
        PlatformBridge.sakashoFriendGetFriends(11, "{\"page\":1,\"ipp\":50}");
        PlatformBridge.sakashoFriendGetFriendsByPlayerId(12, "{\"player_id\":\"4\",\"page\":1,\"ipp\":50}");
        // The id list is joined with commas into one path segment: 4 and 6 give friends/4,6.
        PlatformBridge.sakashoFriendGetFriendsByTargetPlayerIds(13, "{\"target_player_ids\":[\"4\",\"6\"]}");
        PlatformBridge.sakashoFriendDeleteFriend(14, "{\"target_player_id\":\"4\"}");
        PlatformBridge.sakashoFriendGetFriendNumIncentives(15, "{}");
        for (int id = 6; id <= 15; id++) {
            assertEquals("sendToPlatform(" + id + ", {}, false)", result(id));
        }
        // sent together, they may arrive in any order
        assertEquals(new TreeSet<>(Arrays.asList("POST /v1/friend_code", "GET /v1/players/2/friend_codes/c1",
                "POST /v1/players/@me/friend_requests/2", "POST /v1/players/@me/friend_requests/3",
                "GET /v1/players/@me/friend_requests/received_request?cursor=&ipp=20", "GET /v1/players/@me/friend_requests/sent_request?cursor=&ipp=20",
                "PUT /v1/players/@me/friend_requests/4/approval", "PUT /v1/players/@me/friend_requests/5/refusal",
                "DELETE /v1/players/@me/friend_requests/2", "GET /v2/players/@me/friends?page=1&ipp=50", "GET /v2/players/4/friends?page=1&ipp=50",
                "GET /v2/players/@me/friends/4,6", "DELETE /v1/players/@me/friends/4", "GET /v1/friend_num_incentives")),
                new TreeSet<>(requestsSince(before)));
    }

    @Test
    public void anEmptyIdInTheListSendsNothing() throws Exception {
        int before = system.server.requests().size();
        // One empty id makes the whole call fail with ILLEGAL_ARGUMENT (602) before any request is
        // sent.
        PlatformBridge.sakashoFriendGetFriendsByTargetPlayerIds(2, "{\"target_player_ids\":[\"4\",\"\"]}");
        assertEquals("sendToPlatform(2, 602, {\"status_cade\":602,\"error_code\":\"ILLEGAL_ARGUMENT\",\"handling_type\":3,\"error_details\":null})", result(2));
        // The face-to-face search with an empty name in its string array fails the same way.
        PlatformBridge.sakashoFaceToFaceAuthenticationSearch(3, 35.0, 139.0, 2, 10, new String[] {""}, 3);
        assertEquals("sendToPlatform(3, 602, {\"status_cade\":602,\"error_code\":\"ILLEGAL_ARGUMENT\",\"handling_type\":3,\"error_details\":null})", result(3));
        // Neither failing call reached the server.
        assertEquals(0, requestsSince(before).size());
    }

    @Test
    public void friendSuggestions() throws Exception {
        int before = system.server.requests().size();
        // filter_channels is joined with commas into the query: x and y give filter_channels=x,y.
        PlatformBridge.sakashoFriendSuggestionGetFriendSuggestions(2, "{\"filter_channels\":[\"x\",\"y\"]}");
        PlatformBridge.sakashoFriendSuggestionGetFriendSuggestionByPlayer(3, "{\"player_id\":\"4\"}");
        // A null parameter is accepted for the pickup list.
        PlatformBridge.sakashoFriendSuggestionGetPickupFriendSuggestions(4, null);
        for (int id = 2; id <= 4; id++) {
            assertEquals("sendToPlatform(" + id + ", {}, false)", result(id));
        }
        assertEquals(new TreeSet<>(Arrays.asList("GET /v2/players/@me/friend_suggestions?filter_channels=x,y", "GET /v2/players/@me/friend_suggestions/4",
                "GET /v2/players/@me/friend_suggestions/pickup")), new TreeSet<>(requestsSince(before)));
    }

    /** Users met face to face play, save a profile and post their candidates; then the game's user plays again, as on its own phone. */
    private String[] met(int users) throws Exception {
        String[] ids = new String[users];
        for (int i = 0; i < users; i++) {
            // Each sign-in makes a new BaaS user and createPlayer makes its player, so user i gets
            // id ids[i] and profile p + i.
            BaaSUser user = Npf.signIn();
            ids[i] = user.getUserId();
            // Result ids 10 + i and 20 + i keep the answers of different users apart.
            createPlayer(10 + i);
            PlatformBridge.sakashoPlayerDataSavePlayerData(20 + i,
                    ("{\"names\":[\"profile\"],\"playerData\":\"{\\\"profile\\\":\\\"p" + i + "\\\"}\",\"replace\":true}").getBytes(StandardCharsets.UTF_8));
            result(20 + i);
            // Posts this user as a face-to-face candidate with the user's own token.
            FriendCandidateTest.post(user.getAccessToken());
        }
        // Signing in once more and creating player 30 makes the game's user the current one, so
        // searches run as that user.
        Npf.signIn();
        createPlayer(30);
        return ids;
    }

    @Test
    public void faceToFaceSendsEachBatchUpToTheLimitThenFinishes() throws Exception {
        String[] ids = met(2);
        // maxIdsPerRequest is a static limit shared by every test, so it is set to 1 and restored
        // in finally even if the wait fails.
        int limit = PlayerApi.maxIdsPerRequest;
        PlayerApi.maxIdsPerRequest = 1;
        try {
            // Answers are reported under id 2, the last argument; the returned sequence is the
            // handle whose nativeRemoveFromTable call marks the end.
            int sequence = PlatformBridge.sakashoFaceToFaceAuthenticationSearch(3, 35.0001, 139.0001, 2, 10, new String[] {"profile"}, 2);
            await(() -> NativeLog.calls().contains("nativeRemoveFromTable(" + sequence + ")"));
        } finally {
            PlayerApi.maxIdsPerRequest = limit;
        }
        // Every answer under id 2 is kept in order; completed is false on the first and true on
        // the last, and each ends with true as its final argument.
        List<String> results = NativeLog.calls().stream().filter(call -> call.startsWith("sendToPlatform(2, ")).collect(Collectors.toList());
        String found = "sendToPlatform(2, {\"players\":[{\"player_id\":\"" + ids[0] + "\",\"player_data\":{\"profile\":\"p0\"}}],\"completed\":";
        assertEquals(Arrays.asList(found + "false}, true)", found + "true}, true)"), results);
    }

    @Test
    public void aCancelledFaceToFaceSearchStopsAndReportsNothing() throws Exception {
        met(1);
        int before = system.server.requests().size();
        PlatformBridge.sakashoSystemCancelAPICall(
                PlatformBridge.sakashoFaceToFaceAuthenticationSearch(3, 35.0001, 139.0001, 2, 10, new String[] {"profile"}, 2));
        // The cancelled search still sends its player data request; the test waits for it before
        // timing.
        await(() -> requestsSince(before).contains("POST /v1/player/get_player_data"));
        long end = System.currentTimeMillis() + 3000; // past the search's time
        await(() -> System.currentTimeMillis() > end);
        // No answer under id 2 reaches the engine, and that one request is the only one sent.
        assertFalse(NativeLog.calls().stream().anyMatch(call -> call.startsWith("sendToPlatform(2, ")));
        assertEquals(1, requestsSince(before).size());
    }
}
