/*
 * Checks the message and login bonus jobs through their result lines and recorded requests, plus
 * one session failure case. Requests are compared as a list collected since a count taken at the
 * start, so the order of the calls is part of what is tested. The message test also shows that
 * player data sent with messages is saved and can be loaded afterwards.
 */
package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message and login bonus jobs, called as the engine calls them; results read from its log. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndLoginBonusTest extends SakashoJobTest {
    /**
     * The part of a result line after the callback id for a 602 refusal with null details; callers
     * wrap it as sendToPlatform(id, ILLEGAL_ARGUMENT).
     */
    static final String ILLEGAL_ARGUMENT = "602, {\"status_cade\":602,\"error_code\":\"ILLEGAL_ARGUMENT\",\"handling_type\":3,\"error_details\":null}";

    @Test
    public void messagesAreSentReadHiddenAndListed() throws Exception {
        int before = system.server.requests().size();
        // The unknown key x is dropped from the body that comes back.
        PlatformBridge.sakashoMessageSendMessage(2, "{\"receiver_player_id\":\"7\",\"content\":\"hi\",\"x\":1}".getBytes());
        assertEquals("sendToPlatform(2, {\"receiver_player_id\":\"7\",\"content\":\"hi\"}, false)", result(2));
        // player_data is a string holding JSON, and this call echoes the whole body unchanged.
        String sent = "{\"receiver_player_id\":\"7\",\"content\":\"hi\",\"player_data\":\"{\\\"mood\\\":\\\"happy\\\"}\"}";
        PlatformBridge.sakashoMessageSendMessageAndSavePlayerData(3, sent.getBytes());
        assertEquals("sendToPlatform(3, " + sent + ", false)", result(3));
        PlatformBridge.sakashoMessageReadMessages(4, "{\"message_ids\":[5,9]}");
        assertEquals("sendToPlatform(4, {}, false)", result(4));
        // Only player_data comes back, while message id 5 goes into the request path.
        PlatformBridge.sakashoMessageReadMessagesAndSavePlayerData(5, "{\"message_ids\":[5],\"player_data\":\"{\\\"level\\\":3}\"}".getBytes());
        assertEquals("sendToPlatform(5, {\"player_data\":\"{\\\"level\\\":3}\"}, false)", result(5));
        PlatformBridge.sakashoMessageHideMessage(6, "{\"message_id\":9}");
        assertEquals("sendToPlatform(6, {}, false)", result(6));
        PlatformBridge.sakashoMessageGetMessages(7, "{\"opposite_player_id\":\"7\",\"cursor\":\"\"}");
        assertEquals("sendToPlatform(7, {}, false)", result(7));
        // The states list is joined with commas in the query, as states=unread,read.
        PlatformBridge.sakashoMessageGetReceivedMessages(8, "{\"sender_player_id\":\"7\",\"states\":[\"unread\",\"read\"],\"order\":1,\"cursor\":\"c\"}");
        assertEquals("sendToPlatform(8, {}, false)", result(8));
        assertEquals(Arrays.asList("POST /v1/players/@me/messages", "PUT /v1/players/@me/messages_and_player_data",
                "PUT /v1/players/@me/messages/5,9/read", "PUT /v1/players/@me/messages/5/read_and_save_player_data",
                "PUT /v1/players/@me/messages/9/hide", "GET /v1/players/@me/messages?opposite_player_id=7&cursor=",
                "GET /v1/players/@me/received_messages?sender_player_id=7&states=unread,read&order=1&cursor=c"),
                requestsSince(before));

        // an empty id list is refused before anything is sent
        PlatformBridge.sakashoMessageReadMessages(9, "{\"message_ids\":[]}");
        assertEquals("sendToPlatform(9, " + ILLEGAL_ARGUMENT + ")", result(9));
        // Still 7 requests, so the refused call sent nothing.
        assertEquals(7, requestsSince(before).size());
        // the player data the messages carried was saved
        PlatformBridge.sakashoPlayerDataLoadPlayerData(10, "{\"names\":[\"mood\",\"level\"]}");
        // mood from the first save and level from the second load together, and level comes back
        // as a number.
        assertEquals("sendToPlatform(10, {\"mood\":\"happy\",\"level\":3}, false)", result(10));
    }

    @Test
    public void aServiceUnavailableSessionServerIsPassedOnAfterA401() throws Exception {
        // With sessions ended and maintenance on, the result is the bare 503 body rather than the
        // usual error form.
        system.server.endSessions();
        system.server.maintenance(true);
        PlatformBridge.sakashoMessageHideMessage(2, "{\"message_id\":9}");
        assertEquals("sendToPlatform(2, 503, {\"error_code\":\"SERVICE_UNAVAILABLE\"})", result(2));
    }

    @Test
    public void loginBonusesAreListedAndTheLastPlaySaved() throws Exception {
        int before = system.server.requests().size();
        // null is passed because this job takes no parameters.
        PlatformBridge.sakashoLoginBonusGetLoginBonuses(2, null);
        assertEquals("sendToPlatform(2, {}, false)", result(2));
        // The id goes into the path, and from_count and to_count become the query.
        PlatformBridge.sakashoLoginBonusGetLoginBonusById(3, "{\"id\":\"daily\",\"from_count\":1,\"to_count\":7}");
        assertEquals("sendToPlatform(3, {}, false)", result(3));
        PlatformBridge.sakashoLoginBonusGetLoginBonusesAndStatuses(4, null);
        assertEquals("sendToPlatform(4, {}, false)", result(4));
        PlatformBridge.sakashoLoginBonusGetLoginBonusStatuses(5, "{\"ids\":[\"daily\",\"weekly\"]}");
        assertEquals("sendToPlatform(5, {}, false)", result(5));
        // Both SaveLastPlay calls post to /v2/login_bonuses; this one echoes its skip list, and
        // the call without arguments answers {}.
        PlatformBridge.sakashoLoginBonusSaveLastPlay(6, "{\"skip_login_bonus_ids\":[\"weekly\"]}");
        assertEquals("sendToPlatform(6, {\"skip_login_bonus_ids\":[\"weekly\"]}, false)", result(6));
        PlatformBridge.sakashoLoginBonusSaveLastPlayAll(7, null);
        assertEquals("sendToPlatform(7, {}, false)", result(7));
        assertEquals(Arrays.asList("GET /v2/login_bonuses", "GET /v2/login_bonuses/daily?from_count=1&to_count=7", "GET /v2/players/@me/login_bonuses",
                "GET /v2/players/@me/login_bonuses/daily,weekly", "POST /v2/login_bonuses", "POST /v2/login_bonuses"),
                requestsSince(before));

        // An empty string among the ids is refused with 602, the same as an empty list.
        PlatformBridge.sakashoLoginBonusGetLoginBonusStatuses(8, "{\"ids\":[\"daily\",\"\"]}");
        assertEquals("sendToPlatform(8, " + ILLEGAL_ARGUMENT + ")", result(8));
    }
}
