/*
 * Builds JSON request bodies for two knowledge endpoints under the current player and sends each
 * through a SakashoRequest, whose response reaches the caller's ResponseHandler via
 * CookedResponseDelegate. If building the JSON throws JSONException, no request is sent and the
 * handler receives an INTERNAL_CLIENT_ERROR instead.
 */
package unnamed;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KnownsRequests {

    /**
     * Sends one answer with its question id, questioner and fashion flag. targetPlayerIds must be
     * non-null, since only JSONException is caught, and an empty array is sent as [].
     */
    public static void postKnown(int questionId, String answer, String[] targetPlayerIds, String questionerPlayerId, boolean isFashion, ResponseHandler handler) {
        String path = "/v1/knowledge/players/@me/knowns";
        StringBuilder builder = new StringBuilder().append(path);
        JSONObject json = new JSONObject();
        try {
            json.put("question_id", questionId);
            json.put("answer", answer);
            JSONArray targets = new JSONArray();
            // Ids are copied in array order, e.g. {"p1","p2"} becomes ["p1","p2"].
            for (int i = 0; i < targetPlayerIds.length; i++) {
                targets.put(targetPlayerIds[i]);
            }
            json.put("target_player_ids", targets);
            json.put("questioner_player_id", questionerPlayerId);
            json.put("is_fashion", isFashion);
            CookedRequestBody body = new CookedRequestBody(json.toString());
            new SakashoRequest().setPath(builder.toString()).setMethod(1).setBody(body).send(new CookedResponseDelegate(handler));
        } catch (JSONException e) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
        }
    }

    /**
     * The body holds only unknown_knowledge_ids, copied in order; a null array throws
     * NullPointerException rather than reaching the handler.
     */
    public static void postKnownsByUnknowns(String[] unknownKnowledgeIds, ResponseHandler handler) {
        String path = "/v1/knowledge/players/@me/knowns_by_unknowns";
        StringBuilder builder = new StringBuilder().append(path);
        JSONObject json = new JSONObject();
        try {
            JSONArray ids = new JSONArray();
            for (int i = 0; i < unknownKnowledgeIds.length; i++) {
                ids.put(unknownKnowledgeIds[i]);
            }
            json.put("unknown_knowledge_ids", ids);
            CookedRequestBody body = new CookedRequestBody(json.toString());
            new SakashoRequest().setPath(builder.toString()).setMethod(1).setBody(body).send(new CookedResponseDelegate(handler));
        } catch (JSONException e) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
        }
    }
}
