/*
 * Drives the poster jobs, plus the chain that buys poster frames with virtual currency and pays
 * through the store when the balance runs out. Before each test a gem bundle goes on sale and a
 * frame is priced at 50 gem, so one paid bundle of 100 buys two frames. Each purchase first checks
 * the monthly limit. The Store fake stays unpaid unless payNext was called. This lets the second
 * test walk in order through refusal, cancellation, a paid purchase, reuse of the leftover
 * balance, and a cancellation once it is spent.
 */
package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.MessagesAndLoginBonusTest.ILLEGAL_ARGUMENT;
import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import npf.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The poster jobs, and the frame purchase and recovery chain over the store; results read from the engine's log. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest extends SakashoJobTest {
    @Before
    public void sellFrames() throws Exception {
        system.baas.addBundle("frame_gem", "gem", 100, "100 gems", "¥120", "0.99", "JPY");
        // A frame price of 50 against the bundle's 100 gem means each paid bundle covers exactly
        // two frames.
        system.server.framePrice("gem", 50);
    }

    @Test
    public void postersAreSetListedAndRemoved() throws Exception {
        int before = system.server.requests().size();
        // Left unclosed so the album variant can append album_id before the brace. The result
        // echoes the fields in the order sent.
        String poster = "{\"room_id\":2,\"place_id\":4,\"frame_id\":1,\"size\":1,\"image_id\":\"i1\",\"extra\":\"\"";
        PlatformBridge.sakashoPosterSetPoster(2, (poster + "}").getBytes());
        assertEquals("sendToPlatform(2, " + poster + "}, false)", result(2));
        PlatformBridge.sakashoPosterSetPosterWithAlbum(3, (poster + ",\"album_id\":\"a1\"}").getBytes());
        assertEquals("sendToPlatform(3, " + poster + ",\"album_id\":\"a1\"}, false)", result(3));
        PlatformBridge.sakashoPosterSetPosters(4, "{\"posters\":[]}".getBytes());
        assertEquals("sendToPlatform(4, {\"posters\":[]}, false)", result(4));
        // player_id goes into the path and room_id into the query.
        PlatformBridge.sakashoPosterGetPosters(5, "{\"player_id\":\"1\",\"room_id\":2}");
        assertEquals("sendToPlatform(5, {}, false)", result(5));
        PlatformBridge.sakashoPosterRemovePoster(6, "{\"room_id\":2,\"place_id\":4}");
        assertEquals("sendToPlatform(6, {}, false)", result(6));
        PlatformBridge.sakashoPosterRemovePostersByRoomId(7, "{\"room_id\":2}");
        assertEquals("sendToPlatform(7, {}, false)", result(7));
        PlatformBridge.sakashoPosterReceivePosterFrameInventories(8, "{\"inventory_ids\":[3,5]}");
        assertEquals("sendToPlatform(8, {}, false)", result(8));
        // Takes no JSON. The fake reports 10 frames still purchasable.
        PlatformBridge.sakashoPosterGetPosterFrameRestPurchasableNums(9, null);
        assertEquals("sendToPlatform(9, {\"rest_purchasable_num\":10}, false)", result(9));
        // Both single set calls use the same posters path, so the album id adds no separate
        // request. Removal by place puts room and place in the path, and removal by room only the
        // room.
        assertEquals(Arrays.asList("PUT /v2/poster/players/@me/posters", "PUT /v2/poster/players/@me/posters",
                "PUT /v2/poster/players/@me/posters_multi", "GET /v2/poster/players/1/posters?room_id=2", "DELETE /v2/poster/players/@me/posters/2/4",
                "DELETE /v2/poster/players/@me/posters/2", "POST /v2/poster/players/@me/poster_frame_inventories/3,5",
                "GET /v2/poster/players/@me/poster_frame_rest_purchasable_num"), requestsSince(before));

        PlatformBridge.sakashoPosterReceivePosterFrameInventories(10, "{\"inventory_ids\":[]}");
        // An empty inventory list is refused before sending, with the ILLEGAL_ARGUMENT entry
        // shared with MessagesAndLoginBonusTest.
        assertEquals("sendToPlatform(10, " + ILLEGAL_ARGUMENT + ")", result(10));
    }

    @Test
    public void aFrameIsRecoveredOrBoughtWithinThePurchaseLimit() throws Exception {
        // nothing paid is left over and nothing to recover: no purchase
        PlatformBridge.sakashoPosterRecoverPurchasedPoster(2, "gem");
        // With nothing to recover, the result reads not_recovered and the frame list is empty.
        assertEquals("sendToPlatform(2, {\"result\":\"not_recovered\",\"poster_frames\":[]}, false)", result(2));

        // over the month's cap the store is never asked
        system.server.purchaseLimit("49.50", "50");
        PlatformBridge.sakashoPosterPurchasePoster(3, "gem");
        // 49.50 spent plus the bundle's 0.99 is 50.49, over 50, so the purchase stops with 1004.
        assertEquals("sendToPlatform(3, 1004, {\"status_cade\":1004,\"error_code\":\"PURCHASING_EXCEED_LIMIT\",\"handling_type\":3,"
                + "\"error_details\":null})", result(3));

        // the store answers unpaid
        system.server.purchaseLimit("49.01", "50");
        // With 49.01 spent, 49.01 plus 0.99 is exactly 50 and within the cap, so the store is
        // asked and cancels. The same entry is expected again once the balance is spent.
        String cancelled = "1002, {\"status_cade\":1002,\"error_code\":\"PURCHASING_CANCELLED\",\"handling_type\":7,"
                + "\"error_details\":{\"type\":null,\"parameters\":null,\"message\":\"The purchase was cancelled\"}})";
        PlatformBridge.sakashoPosterPurchasePoster(4, "gem");
        assertEquals("sendToPlatform(4, " + cancelled, result(4));

        // 100 gems paid for: a frame costs 50, and the 50 left buy the next; then the store is asked again
        Store.payNext();
        PlatformBridge.sakashoPosterPurchasePoster(5, "gem");
        // The store pays 100 gem, 50 of them buy frame 1, and 50 remain.
        assertEquals("sendToPlatform(5, {\"result\":\"success\",\"poster_frames\":[{\"frame_id\":1}]}, false)", result(5));
        PlatformBridge.sakashoPosterPurchasePoster(6, "gem");
        // remained_vc_used: the leftover 50 buy frame 2 without the store being asked.
        assertEquals("sendToPlatform(6, {\"result\":\"remained_vc_used\",\"poster_frames\":[{\"frame_id\":2}]}, false)", result(6));
        PlatformBridge.sakashoPosterPurchasePoster(7, "gem");
        // The balance is now 0, so the store is asked again and, with no payNext, cancels.
        assertEquals("sendToPlatform(7, " + cancelled, result(7));
        PlatformBridge.sakashoPosterGetPosterFrames(8, null);
        // Both frames bought are listed in purchase order, and the cancelled attempt adds none.
        assertEquals("sendToPlatform(8, {\"poster_frames\":[{\"frame_id\":1},{\"frame_id\":2}]}, false)", result(8));
    }
}
