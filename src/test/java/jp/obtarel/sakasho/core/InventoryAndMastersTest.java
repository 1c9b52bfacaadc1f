/*
 * Calls the inventory, master and schedule entry points with JSON arguments. Each test checks the
 * result each call writes to the native log, then the HTTP requests the calls made. sent() drops
 * the first two recorded requests, which its comment names as the player's creation and session,
 * so each list starts at the test's own first job.
 */
package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inventory, master and schedule jobs, called with JSON as the engine calls them; results read from its log. */
@RunWith(RobolectricTestRunner.class)
public class InventoryAndMastersTest extends SakashoJobTest {
    /** The requests the jobs sent, after the player's creation and session. */
    private List<String> sent() {
        List<String> requests = system.server.requests();
        // Needs at least two recorded requests; with fewer, subList throws.
        return requests.subList(2, requests.size());
    }

    @Test
    public void inventoriesRecordsAndReceivingCurrency() throws Exception {
        PlatformBridge.sakashoInventoryGetInventories(2, "{\"page\":2,\"ipp\":10,\"onlyUnreceived\":false,\"types\":[1,2]}");
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        PlatformBridge.sakashoInventoryReceiveVirtualCurrencyFromInventory(3, "{\"id\":42}");
        assertEquals("sendToPlatform(3, {}, false)", result(3));
        PlatformBridge.sakashoInventoryGetInventoryRecords(4, "{\"ids\":[3,42]}");
        assertEquals("sendToPlatform(4, {}, false)", result(4));
        // onlyUnreceived becomes the query key only_unreceived and types becomes type, and id
        // lists are joined with commas, so [1,2] gives type=1,2; the single received id goes into
        // the path.
        assertEquals(Arrays.asList("GET /v1/inventories?page=2&ipp=10&type=1,2&only_unreceived=false", "PUT /v1/inventories/42", "GET /v1/inventories/3,42"), sent());
    }

    @Test
    public void recordsOfNoInventoryAreRefusedAndARequiredKeyIsInvalidJson() throws Exception {
        // An empty ids list is refused with 602 before any request is sent.
        PlatformBridge.sakashoInventoryGetInventoryRecords(2, "{\"ids\":[]}");
        assertEquals("sendToPlatform(2, 602, {\"status_cade\":602,\"error_code\":\"ILLEGAL_ARGUMENT\",\"handling_type\":3,"
                + "\"error_details\":null})", result(2));
        // Without onlyUnreceived and types the input counts as invalid JSON; the message quotes
        // the input with its quotes escaped.
        PlatformBridge.sakashoInventoryGetInventories(3, "{\"page\":1,\"ipp\":10}");
        assertEquals("sendToPlatform(3, 600, {\"status_cade\":600,\"error_code\":\"INTERNAL_CLIENT_ERROR\",\"handling_type\":4,"
                + "\"error_details\":{\"type\":null,\"parameters\":null,\"message\":\"System error: Invalid JSON:{\\\"page\\\":1,\\\"ipp\\\":10}\"}})", result(3));
        // An empty list proves neither refused call reached the server.
        assertEquals(Arrays.asList(), sent());
    }

    @Test
    public void mastersAndSchedules() throws Exception {
        PlatformBridge.sakashoMasterGetMasters(2, "{\"names\":[\"item\",\"shop\"]}");
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        PlatformBridge.sakashoMasterGetMastersByLabel(3, "{\"labels\":[3,7]}");
        assertEquals("sendToPlatform(3, {}, false)", result(3));
        // null is given because this job takes no arguments.
        PlatformBridge.sakashoMasterGetDistributionSchedules(4, null);
        assertEquals("sendToPlatform(4, {}, false)", result(4));
        PlatformBridge.sakashoMasterGetDistributionSchedulesByLabel(5, "{\"label\":5}");
        assertEquals("sendToPlatform(5, {}, false)", result(5));
        // names and labels lists are joined with commas, while the single label in the last call
        // stays a plain query value.
        assertEquals(Arrays.asList("GET /v1/masters?names=item,shop", "GET /v1/masters?labels=3,7", "GET /v1/schedules",
                "GET /v1/schedules?label=5"), sent());
    }
}
