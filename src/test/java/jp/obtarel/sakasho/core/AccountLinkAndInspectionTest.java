/*
 * Runs PlatformBridge's Fujiyama account, violation report, report type, profanity and analytics
 * calls against the servers SakashoSystemTest starts, tagging each call with an id whose answer is
 * read with result(id). The first test walks an account through authorize, link, device reset and
 * a switch back to the linked player; the second checks each report's answer and endpoint; the
 * third reads back data seeded on the BaaS server. system is started before each test and stopped
 * after it.
 */
package jp.obtarel.sakasho.core;

import static com.norvomex.sdk.Npf.await;
import static jp.obtarel.sakasho.core.SakashoSystemTest.createPlayer;
import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvomex.sdk.Npf;

import engine.ShadowFujiyamaAuthorizeDelegate;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import jp.obtarel.sakasho.core.arch.SakashoProfanityWord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Fujiyama account link, inspection and analytics jobs; results read from the engine's log. */
@RunWith(RobolectricTestRunner.class)
public class AccountLinkAndInspectionTest {
    /**
     * Shared fixture holding the game, the request-logging server and the BaaS server that tests
     * seed and inspect.
     */
    private final SakashoSystemTest system = new SakashoSystemTest();

    @Before
    public void start() throws Exception {
        system.start();
    }

    @After
    public void stop() {
        system.stop();
    }

    @Test
    public void aNintendoAccountIsAuthorizedAndItsUserRead() throws Exception {
        assertFalse(PlatformBridge.sakashoFujiyamaIsLinked());
        // The last argument is the id the answer is reported under; the flag is false here and
        // true for the later switch.
        PlatformBridge.sakashoFujiyamaAuthorize("{}", false, 2);
        // Completes the login the authorize call waits for, as user ines.
        Npf.logIn(system.game, "ines");
        // The pattern accepts any word between the id and the JSON, so only the authorized type
        // and the false flag are pinned.
        assertTrue(result(2), result(2).matches("sendToPlatform\\(2, \\w+, \\{\"type\":\"authorized\"\\}, false\\)"));
        String account = ShadowFujiyamaAuthorizeDelegate.lastUser.getNintendoId();
        // authorized but not linked yet: the user can't be read
        PlatformBridge.sakashoFujiyamaGetNintendoUser(3);
        // Error answers carry the status code both as an argument and inside the JSON, next to the
        // error code string.
        assertTrue(result(3), result(3).startsWith("sendToPlatform(3, 609, {\"status_cade\":609,\"error_code\":\"LOGIN_CANCELLED\""));

        // the engine links the account it was given
        ShadowFujiyamaAuthorizeDelegate.lastUser.link(4);
        // The link answers under the id passed to link, here 4.
        assertEquals("sendToPlatform(4, {\"type\":\"linked\"}, false)", result(4));
        assertTrue(PlatformBridge.sakashoFujiyamaIsLinked());
        PlatformBridge.sakashoFujiyamaGetNintendoUser(5);
        // Once linked, the user read answers with the account id taken at authorization.
        assertEquals("sendToPlatform(5, " + account + ", false)", result(5));

        // on a new device, the same account switches back to the player it is linked to
        String linked = PlatformBridge.sakashoSystemGetPlayerId();
        // Dropping the device account and authenticating again gives a fresh player that is not
        // linked.
        PlatformBridge.sakashoSystemResetDeviceAccount();
        PlatformBridge.sakashoSystemRetryAuth(false);
        // Waits for the new authentication to finish, which sets a player id.
        await(() -> PlatformBridge.sakashoSystemGetPlayerId() != null);
        assertFalse(PlatformBridge.sakashoFujiyamaIsLinked());
        String unlinked = PlatformBridge.sakashoSystemGetPlayerId();
        PlatformBridge.sakashoFujiyamaAuthorize("{}", true, 6);
        Npf.logIn(system.game, "ines");
        // switch_result pairs the fresh player as before with the linked player as after, and the
        // current player id moves back to the linked one.
        assertEquals("sendToPlatform(6, " + account + ", {\"type\":\"switched\",\"switch_result\":{\"before\":\"" + unlinked
                + "\",\"after\":\"" + linked + "\"}}, false)", result(6));
        assertEquals(linked, PlatformBridge.sakashoSystemGetPlayerId());
    }

    @Test
    public void violationsAreReported() throws Exception {
        createPlayer(1);
        // One parameter set covers every report's fields; the introduction report answers with
        // player_id, report_type_id and comment.
        String params = "{\"player_id\":\"2\",\"friend_request_id\":\"f\",\"sub_mii_knowledge_id\":\"s\",\"comment_id\":5,"
                + "\"answer_id\":\"a\",\"mii_name\":\"m\",\"mii_image_id\":\"i\",\"room_id\":1,\"place_id\":2,\"message_id\":3,"
                + "\"greeting_meet\":\"g\",\"known_knowledge_id\":\"k\",\"report_type_id\":1,\"comment\":\"c\"}";
        byte[] bytes = params.getBytes();
        // Requests already in the server's log are skipped by index when the new ones are
        // compared.
        int before = system.server.requests().size();
        PlatformBridge.sakashoInspectionReportViolationOfIntroduction(2, bytes);
        assertEquals("sendToPlatform(2, {\"player_id\":\"2\",\"report_type_id\":1,\"comment\":\"c\"}, false)", result(2));
        PlatformBridge.sakashoInspectionReportViolationOfFriendRequest(3, bytes);
        // These two reports take the parameters as a String, the rest as bytes.
        PlatformBridge.sakashoInspectionReportViolationOfSubMiiKnowledgeComment(4, params);
        PlatformBridge.sakashoInspectionReportViolationOfSubMiiKnowledge(5, params);
        PlatformBridge.sakashoInspectionReportViolationOfChannelAnswerWithMiiNameAndMiiImage(6, bytes);
        PlatformBridge.sakashoInspectionReportViolationOfPoster(7, bytes);
        PlatformBridge.sakashoInspectionReportViolationOfChannelComment(8, bytes);
        PlatformBridge.sakashoInspectionReportViolationOfChannelAnswer(9, bytes);
        PlatformBridge.sakashoInspectionReportViolationOfMessage(10, bytes);
        PlatformBridge.sakashoInspectionReportViolationOfKnownKnowledgeComment(11, bytes);
        PlatformBridge.sakashoInspectionReportViolationOfKnownKnowledge(12, bytes);
        for (int i = 3; i <= 12; i++) {
            assertTrue(result(i), result(i).endsWith("\"report_type_id\":1,\"comment\":\"c\"}, false)"));
        }
        List<String> requests = system.server.requests();
        // Paths are built from the ids in params: posters/2/1/2 is player_id 2, room_id 1 and
        // place_id 2, and known_knowledges/k/5 is knowledge k with comment 5; both sides are sets,
        // so order is ignored.
        String report = "POST /v1/inspections/violation_report/";
        assertEquals(new TreeSet<>(Arrays.asList(report + "introductions", report + "friend_requests", report + "sub_mii_knowledges/s/comments/5",
                report + "sub_mii_knowledges/s", report + "channel_answers_with_mii_name_and_mii_image/a", report + "posters/2/1/2",
                report + "channel_comments/5", report + "channel_answers/a", report + "messages/3",
                report + "known_knowledges/k/5", report + "known_knowledges/k")), new TreeSet<>(requests.subList(before, requests.size())));
    }

    @Test
    public void reportTypesProfanityAndAnalyticsGoToTheBaaSServer() throws Exception {
        // The seeded entry is en-US while the call passes en_US, and the list still contains it.
        system.baas.addReportType("1", "Spam", "en-US");
        PlatformBridge.sakashoInspectionGetReportTypeList("en_US", 2);
        assertEquals("sendToPlatform(2, {\"report_types\":[{\"language\":\"en-US\",\"report_type_id\":1,\"report_type_name\":\"Spam\"}]}, false)", result(2));

        system.baas.addProfaneWord("en-US", "common", "darn");
        // oh darn contains the seeded word and answers 0, while hello answers 1.
        PlatformBridge.sakashoInspectionCheckProfanityWord(new SakashoProfanityWord[] {
            new SakashoProfanityWord("en-US", "oh darn".getBytes(), 1), new SakashoProfanityWord("en-US", "hello".getBytes(), 1)}, 3);
        assertEquals("sendToPlatform(3, [oh darn:0, hello:1], false)", result(3));

        PlatformBridge.sakashoAnalyticsSendEvent("shop", "open", "{\"screen\":\"top\"}", "");
        // The event is sent in the background, so the check waits until the BaaS server holds one.
        await(() -> system.baas.events().size() == 1);
        JSONObject event = system.baas.events().get(0);
        // An empty value argument leaves no value field, while the label string arrives as a JSON
        // object.
        assertEquals("shop open top false", event.getString("category") + " " + event.getString("action") + " "
                + event.getJSONObject("label").getString("screen") + " " + event.has("value"));
    }
}
