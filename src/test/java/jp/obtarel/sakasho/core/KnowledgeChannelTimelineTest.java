/*
 * Runs tables of knowledge, sub-Mii knowledge, channel and timeline entry points through call(),
 * which looks up each PlatformBridge method by name and invokes it. For every row, call() checks
 * the result line and that exactly one request was sent. Callback ids follow row order from 2, and
 * the rows of one table run in sequence against the same server. A later row can therefore see
 * what an earlier one wrote: the second GetKnownKnowledges row answers {"answer":"b"} after the
 * update. The last test checks that an empty id list or JSON missing a required key is refused
 * without any request.
 */
package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.SakashoSystemTest.result;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The knowledge, sub-Mii knowledge, channel and timeline jobs, called as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeChannelTimelineTest extends SakashoJobTest {
    /**
     * Each row: entry point, the JSON the engine gives it, the request it sends and the answer the
     * engine gets ("{}" if not given; the stand-in answers what was last written to the path). The
     * calls are made one after another; each one's result is read from the engine's log.
     */
    private void call(String[][] rows) throws Exception {
        // Row i uses callback id i + 2, so the first row reads its result under id 2.
        for (int i = 0; i < rows.length; i++) {
            // Taken for each row, so requestsSince gives only the request this row caused.
            int before = system.server.requests().size();
            try {
                // Entry points take either (int, String) or (int, byte[]); the String form is
                // tried first, and getMethod throws NoSuchMethodException when it does not exist.
                // An exception thrown inside the entry point arrives wrapped in
                // InvocationTargetException and fails the test.
                PlatformBridge.class.getMethod(rows[i][0], int.class, String.class).invoke(null, i + 2, rows[i][1]);
            } catch (NoSuchMethodException e) {
                // The byte form gets the same JSON encoded as UTF-8.
                PlatformBridge.class.getMethod(rows[i][0], int.class, byte[].class)
                        .invoke(null, i + 2, rows[i][1].getBytes(StandardCharsets.UTF_8));
            }
            // Rows with three elements expect the body {}; a fourth element gives the expected
            // body instead.
            String body = rows[i].length > 3 ? rows[i][3] : "{}";
            // For a first row with no fourth element, the expected line is sendToPlatform(2, {},
            // false).
            assertEquals("sendToPlatform(" + (i + 2) + ", " + body + ", false)", result(i + 2));
            // The method name is the assertion message, so a failure names its row; the list must
            // hold exactly the one expected request.
            assertEquals(rows[i][0], Arrays.asList(rows[i][2]), requestsSince(before));
        }
    }

    @Test
    public void knowledge() throws Exception {
        // Ids named in the JSON move into the path and leave the body; for example,
        // UpdateKnowledgeAnswer sends only {"answer":"b"} to .../knowns/k1. Booleans become 0 or 1
        // and an empty list becomes an empty query value, as in is_private=0 and tags=. The rows
        // depend on their order, because the GET after the update answers with the updated body.
        call(new String[][] {
            {"sakashoKnowledgeGetKnownKnowledges", "{\"known_knowledge_ids\":[\"k1\",\"k2\"]}", "GET /v1/knowledge/players/@me/knowns/k1,k2"},
            {"sakashoKnowledgeCreateKnowledge", "{\"question_id\":7,\"answer\":\"a\",\"questioner_player_id\":\"2\",\"is_fashion\":false}", "POST /v1/knowledge/players/@me/knowns", "{\"question_id\":7,\"answer\":\"a\",\"questioner_player_id\":\"2\",\"is_fashion\":false}"},
            {"sakashoKnowledgeCreatePrivateKnowledge", "{\"question_id\":7,\"answer\":\"a\",\"target_player_ids\":[\"3\"],\"questioner_player_id\":\"2\",\"is_fashion\":false}", "POST /v1/knowledge/players/@me/knowns", "{\"question_id\":7,\"answer\":\"a\",\"target_player_ids\":[\"3\"],\"questioner_player_id\":\"2\",\"is_fashion\":false}"},
            {"sakashoKnowledgeCreateKnownKnowledgesByUnknownKnowledges", "{\"unknown_knowledge_ids\":[\"u1\",\"u2\"]}", "POST /v1/knowledge/players/@me/knowns_by_unknowns", "{\"unknown_knowledge_ids\":[\"u1\",\"u2\"]}"},
            {"sakashoKnowledgeUpdateKnowledgeAnswer", "{\"known_knowledge_id\":\"k1\",\"answer\":\"b\"}", "PUT /v1/knowledge/players/@me/knowns/k1", "{\"answer\":\"b\"}"},
            {"sakashoKnowledgeGetKnownKnowledges", "{\"known_knowledge_ids\":[\"k1\"]}", "GET /v1/knowledge/players/@me/knowns/k1", "{\"answer\":\"b\"}"},
            {"sakashoKnowledgeDeleteKnowledge", "{\"known_knowledge_id\":\"k1\"}", "DELETE /v1/knowledge/players/@me/knowns/k1"},
            {"sakashoKnowledgePostKnowledgeComment", "{\"known_knowledge_id\":\"k1\",\"content\":\"c\"}", "POST /v1/knowledge/players/@me/knowns/k1/comments", "{\"content\":\"c\"}"},
            {"sakashoKnowledgeDeleteKnowledgeComment", "{\"known_knowledge_id\":\"k1\",\"comment_id\":4}", "DELETE /v1/knowledge/players/@me/knowns/k1/comments/4"},
            {"sakashoKnowledgePostKnowledgeLike", "{\"known_knowledge_id\":\"k1\",\"content\":\"l\"}", "POST /v1/knowledge/players/@me/knowns/k1/likes", "{\"content\":\"l\"}"},
            {"sakashoKnowledgeGetAvailableQuestions", "{\"is_private\":false,\"candidate_question_ids\":[1,2],\"questioner_player_id\":\"2\",\"tags\":[],\"regions\":[\"jp\"]}", "GET /v2/knowledge/players/@me/available_questions?is_private=0&candidate_question_ids=1,2&questioner_player_id=2&tags=&regions=jp"},
            {"sakashoKnowledgePendQuestion", "{\"question_id\":7,\"questioner_player_id\":\"2\"}", "POST /v1/knowledge/players/@me/pending_questions", "{\"question_id\":7,\"questioner_player_id\":\"2\"}"},
            {"sakashoKnowledgeGetKnowledgeCountsByQuestions", "{\"question_ids\":[1],\"question_parameters\":[\"p\"]}", "GET /v1/knowledge/players/@me/counts?question_ids=1&question_parameters=p"},
            {"sakashoKnowledgeGetKnowledgeOwners", "{}", "GET /v1/knowledge/players/@me/owners"},
        });
    }

    @Test
    public void subMiiKnowledge() throws Exception {
        // As above, ids move from the body into the path; for example, sub_mii_id 3 in
        // PendSubMiiKnowledgeQuestion gives .../sub_miis/3/pending_questions with body
        // {"question_id":7}. An empty cursor still appears in the query as cursor=.
        call(new String[][] {
            {"sakashoSubMiiKnowledgePostSubMiiKnowledge", "{\"sub_mii_id\":3,\"question_id\":7,\"content\":\"c\"}", "POST /v1/sub_mii_knowledges", "{\"sub_mii_id\":3,\"question_id\":7,\"content\":\"c\"}"},
            {"sakashoSubMiiKnowledgeGetSubMiiKnowledges", "{\"player_id\":\"2\",\"sub_mii_id\":3,\"cursor\":\"\"}", "GET /v1/sub_mii_knowledges?player_id=2&sub_mii_id=3&cursor="},
            {"sakashoSubMiiKnowledgeGetSubMiiKnowledgeById", "{\"sub_mii_knowledge_id\":\"s1\"}", "GET /v1/sub_mii_knowledges/s1"},
            {"sakashoSubMiiKnowledgeGetSubMiiUnknownKnowledges", "{\"player_id\":\"2\",\"sub_mii_id\":3,\"cursor\":\"\"}", "GET /v1/sub_mii_knowledges/unread?player_id=2&sub_mii_id=3&cursor="},
            {"sakashoSubMiiKnowledgeReadSubMiiKnowledges", "{\"sub_mii_knowledge_ids\":[\"s1\",\"s2\"]}", "PUT /v1/sub_mii_knowledges/s1,s2/read"},
            {"sakashoSubMiiKnowledgePutSubMiiKnowledge", "{\"sub_mii_knowledge_id\":\"s1\",\"content\":\"d\"}", "PUT /v1/sub_mii_knowledges/s1", "{\"content\":\"d\"}"},
            {"sakashoSubMiiKnowledgeDeleteAllSubMiiKnowledgesBySubMiiId", "{\"sub_mii_id\":3}", "DELETE /v1/sub_mii_knowledges/sub_miis/3"},
            {"sakashoSubMiiKnowledgePostSubMiiKnowledgeComment", "{\"sub_mii_knowledge_id\":\"s1\",\"content\":\"c\"}", "POST /v1/sub_mii_knowledges/s1/comments", "{\"content\":\"c\"}"},
            {"sakashoSubMiiKnowledgeDeleteSubMiiKnowledgeLike", "{\"sub_mii_knowledge_id\":\"s1\",\"like_id\":5}", "DELETE /v1/sub_mii_knowledges/s1/likes/5"},
            {"sakashoSubMiiKnowledgeGetAvailableSubMiiKnowledgeQuestions", "{\"sub_mii_id\":3,\"candidate_question_ids\":[1],\"tags\":[],\"regions\":[]}", "GET /v1/sub_mii_knowledges/sub_miis/3/available_questions?candidate_question_ids=1&tags=&regions="},
            {"sakashoSubMiiKnowledgePendSubMiiKnowledgeQuestion", "{\"sub_mii_id\":3,\"question_id\":7}", "POST /v1/sub_mii_knowledges/sub_miis/3/pending_questions", "{\"question_id\":7}"},
            {"sakashoSubMiiKnowledgeGetSubMiiKnowledgeUpdateSummariesByPlayerAndSubMiiIds", "{\"player_id\":\"2\",\"sub_mii_ids\":[3,4]}", "GET /v1/sub_mii_knowledges/update_summaries?player_id=2&sub_mii_ids=3,4"},
        });
    }

    @Test
    public void channelAndTimeline() throws Exception {
        // SearchAnswers is a POST that carries all its fields as the body, while read, delete and
        // ranking calls carry their ids only in the path; true in GetTimeline becomes
        // create_known_by_unknown=1.
        call(new String[][] {
            {"sakashoChannelGetChannels", "{}", "GET /v1/channel/channels"},
            {"sakashoChannelGetThemes", "{\"channel_id\":\"c1\",\"periods\":[\"now\"]}", "GET /v1/channel/themes?channel_id=c1&periods=now"},
            {"sakashoChannelSubmitAnswer", "{\"theme_id\":\"t1\",\"content\":\"x\"}", "POST /v1/channel/answers", "{\"theme_id\":\"t1\",\"content\":\"x\"}"},
            {"sakashoChannelSearchAnswers", "{\"theme_id\":\"t1\",\"language\":\"en\",\"keyword\":\"k\",\"order\":1,\"cursor\":\"\"}", "POST /v1/channel/answers/search", "{\"theme_id\":\"t1\",\"language\":\"en\",\"keyword\":\"k\",\"order\":1,\"cursor\":\"\"}"},
            {"sakashoChannelPostChannelLike", "{\"answer_id\":\"a1\"}", "POST /v1/channel/likes", "{\"answer_id\":\"a1\"}"},
            {"sakashoChannelDeleteChannelLike", "{\"like_id\":\"l1\"}", "DELETE /v1/channel/likes/l1"},
            {"sakashoChannelPostChannelComment", "{\"answer_id\":\"a1\",\"content\":\"c\"}", "POST /v1/channel/comments", "{\"answer_id\":\"a1\",\"content\":\"c\"}"},
            {"sakashoChannelReadAnswers", "{\"answer_ids\":[\"a1\",\"a2\"]}", "PUT /v1/channel/answers/a1,a2/read"},
            {"sakashoChannelPostAnswerSubResources", "{\"answer_id\":\"a1\",\"contents\":[\"r1\",\"r2\"]}", "POST /v1/channel/answers/a1/sub_resources", "{\"contents\":[\"r1\",\"r2\"]}"},
            {"sakashoChannelGetRankingResult", "{\"theme_id\":\"t1\",\"ranking_id\":2}", "GET /v1/channel/themes/t1/ranking_results/2"},
            {"sakashoTimelineGetTimeline", "{\"action_types\":[\"a\",\"b\"],\"cursor\":\"\",\"create_known_by_unknown\":true}", "GET /v1/timeline?action_types=a,b&cursor=&create_known_by_unknown=1"},
            {"sakashoTimelineGetTimelinePlayer", "{}", "GET /v1/timeline_player"},
        });
    }

    @Test
    public void anEmptyIdListOrBadJsonSendsNothing() throws Exception {
        // Taken so the last assertion can prove that neither call reached the server.
        int before = system.server.requests().size();
        // An empty id list is refused with 602 ILLEGAL_ARGUMENT and null details.
        PlatformBridge.sakashoKnowledgeGetKnownKnowledges(2, "{\"known_knowledge_ids\":[]}");
        assertEquals("sendToPlatform(2, 602, {\"status_cade\":602,\"error_code\":\"ILLEGAL_ARGUMENT\",\"handling_type\":3,\"error_details\":null})", result(2));
        // Without content, the byte-array SubmitAnswer call fails with 600 and quotes its escaped
        // input in the message.
        PlatformBridge.sakashoChannelSubmitAnswer(3, "{\"theme_id\":\"t1\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("sendToPlatform(3, 600, {\"status_cade\":600,\"error_code\":\"INTERNAL_CLIENT_ERROR\",\"handling_type\":4,"
                + "\"error_details\":{\"type\":null,\"parameters\":null,\"message\":\"System error: Invalid JSON:{\\\"theme_id\\\":\\\"t1\\\"}\"}})", result(3));
        assertEquals(before, system.server.requests().size());
    }
}
