package jp.obtarel.sakasho.core;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ArrayJoiner;
import unnamed.ErrorResponses;
import unnamed.ResponseHandler;
import unnamed.Validate;

/**
 * Bridge from JSON-argument calls to the knowledge endpoints. Every method follows the same steps.
 * It allocates a sequence id, parses argsJson and checks the id that goes into the path. It then
 * builds the resource path and runs a SakashoRequest with a CookedResponseDelegate that wraps a
 * PlatformDelegate. Every method returns the sequence id, whether or not a request was sent.
 */
class PlatformBridge {

    private static final String logTag = PlatformBridge.class.getSimpleName();

    /**
     * 自分が知っているナレッジを取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnownKnowledgesByOwnerPlayer(
            final int requestId,
            final String argsJson) {
        // Zero means the call gets no sequence guarantee. A new id is drawn only for a positive
        // requestId, so a requestId of 0 or below always returns 0. The id is drawn before parsing
        // so that the invalid-JSON report and the delegate both carry the same value.
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            // A null or malformed argsJson throws here, and the catch below reports it as invalid
            // JSON.
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String ownerPlayerId = jsonObject.getString("owner_player_id");
            final JSONArray jsonArray = jsonObject.getJSONArray("filter_question_ids");
            // Each element must be readable as an int. A single bad element fails the whole call
            // as invalid JSON.
            final int[] filterQuestionIds = new int[jsonArray.length()];
            for (int i = 0; i < filterQuestionIds.length; ++i) {
                filterQuestionIds[i] = jsonArray.getInt(i);
            }
            final boolean includeBody = jsonObject.getBoolean("include_body");
            final String cursor = jsonObject.getString("cursor");

            // The delegate is created only after every field has parsed. Until then, the caller
            // hears about a failure only through the invalid-JSON report.
            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("?owner_player_id=").append(ownerPlayerId);
            // The ids go into one comma-separated value. For example, [3, 7] gives
            // filter_question_ids=3,7.
            resourcePathBuilder.append("&filter_question_ids=" + ArrayJoiner.join(filterQuestionIds, ","));
            // Booleans are sent as 1 or 0. For example, true gives include_body=1.
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            // The cursor string is appended exactly as it was read from argsJson.
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            // Every read in this class uses method 0 with no body.
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            // Every exception thrown in the try block ends here, not only parse errors. A missing
            // key, a value of the wrong type, or a failure while building or executing the request
            // is all reported as invalid JSON for this requestId and sequenceId.
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }

        // This is the same value passed to the delegate or the error report, and it is 0 when
        // requestId was not positive.
        return sequenceId;
    }

    /**
     * 指定した問題IDのナレッジを知っているかどうかを取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnownKnowledgesByQuestion(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // question_id must be readable as an int. question_parameter is required and is sent
            // beside it as given.
            final int questionId = jsonObject.getInt("question_id");
            final String questionParameter = jsonObject.getString("question_parameter");
            final boolean includeBody = jsonObject.getBoolean("include_body");
            final String cursor = jsonObject.getString("cursor");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("?question_id=").append(questionId);
            resourcePathBuilder.append("&question_parameter=").append(questionParameter);
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        // As in every method here, the id is returned even when parsing failed and no request was
        // sent.
        return sequenceId;
    }

    /**
     * 自分が知っているナレッジを取得します。
     * プレイヤーIDと問題IDで指定します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnownKnowledgesByOwnerPlayerAndQuestion(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // This lookup needs the owner, the question and its parameter together. Any one
            // missing key fails the whole call.
            final String ownerPlayerId = jsonObject.getString("owner_player_id");
            final int questionId = jsonObject.getInt("question_id");
            final String questionParameter = jsonObject.getString("question_parameter");
            final boolean includeBody = jsonObject.getBoolean("include_body");
            final String cursor = jsonObject.getString("cursor");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("?owner_player_id=").append(ownerPlayerId);
            resourcePathBuilder.append("&question_id=").append(questionId);
            resourcePathBuilder.append("&question_parameter=").append(questionParameter);
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * 知っているナレッジの中で、OKが付いたナレッジ一覧を取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetLikedKnownKnowledges(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // Only cursor and include_body are read. The query lists cursor first, which is the
            // reverse of the known-knowledge lookups.
            final String cursor = jsonObject.getString("cursor");
            final boolean includeBody = jsonObject.getBoolean("include_body");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/liked_knowns");
            resourcePathBuilder.append("?cursor=").append(cursor);
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * コメントが未読のナレッジ一覧を取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetCommentUnreadKnownKnowledges(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // This is the same argument shape as the liked list. Only the endpoint differs.
            final String cursor = jsonObject.getString("cursor");
            final boolean includeBody = jsonObject.getBoolean("include_body");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/comment_unread_knowns");
            resourcePathBuilder.append("?cursor=").append(cursor);
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * 指定したIDのまだ知らないナレッジを取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetUnknownKnowledges(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // The key must be present and hold an array. Each element is read as a string, and any
            // failure ends in the invalid-JSON report.
            final JSONArray array = jsonObject.getJSONArray("unknown_knowledge_ids");
            final String[] unknownIds = new String[array.length()];
            for (int i = 0; i < unknownIds.length; i++) {
                unknownIds[i] = array.getString(i);
            }

            // This is declared as ResponseHandler because the validation branch calls fail on it
            // directly, before it is wrapped for the response.
            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                // This inner catch keeps an empty id away from the outer handler, which would
                // report it as invalid JSON. An empty id instead fails the delegate with
                // ILLEGAL_ARGUMENT and returns before any path is built, so no request goes out.
                Validate.requireAllNonEmpty(unknownIds);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/unknowns");
            // All ids are joined into a single path segment. For example, ["a", "b"] gives
            // /v1/knowledge/players/@me/unknowns/a,b. The owner and question variants send their
            // filters in the query instead, so the two forms must not be mixed.
            resourcePathBuilder.append("/" + ArrayJoiner.join(unknownIds, ","));
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * まだ知らないナレッジを取得します。
     * プレイヤーと絞り込む問題IDを指定します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetUnknownKnowledgesByOwnerPlayer(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // The same owner and question-filter arguments as the known lookup are used, but they
            // go against the unknowns endpoint.
            final String ownerPlayerId = jsonObject.getString("owner_player_id");
            final JSONArray jsonArray = jsonObject.getJSONArray("filter_question_ids");
            final int[] filterQuestionIds = new int[jsonArray.length()];
            for (int i = 0; i < filterQuestionIds.length; ++i) {
                filterQuestionIds[i] = jsonArray.getInt(i);
            }
            final boolean includeBody = jsonObject.getBoolean("include_body");
            final String cursor = jsonObject.getString("cursor");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/unknowns");
            resourcePathBuilder.append("?owner_player_id=").append(ownerPlayerId);
            // For example, [3, 7] gives filter_question_ids=3,7. An empty JSON array yields a
            // zero-length id array.
            resourcePathBuilder.append("&filter_question_ids=" + ArrayJoiner.join(filterQuestionIds, ","));
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * まだ知らないナレッジを取得します。
     * 問題IDで指定します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetUnknownKnowledgesByQuestion(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final int questionId = jsonObject.getInt("question_id");
            final String questionParameter = jsonObject.getString("question_parameter");
            final boolean includeBody = jsonObject.getBoolean("include_body");
            final String cursor = jsonObject.getString("cursor");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/unknowns");
            resourcePathBuilder.append("?question_id=").append(questionId);
            resourcePathBuilder.append("&question_parameter=").append(questionParameter);
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * まだ知らないナレッジ一覧をランダムに取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetUnknownKnowledgesRandom(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // Both flags are required. A missing key throws and is reported as invalid JSON.
            final boolean publicOnly = jsonObject.getBoolean("public_only");
            final boolean includeBody = jsonObject.getBoolean("include_body");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            // The random endpoints take no cursor. They take only the flags, plus the owner id in
            // the by-owner variant.
            resourcePathBuilder.append("/v1/knowledge/players/@me/unknowns_random");
            resourcePathBuilder.append("?public_only=").append(publicOnly ? "1" : "0");
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * まだ知らないナレッジ一覧をランダムに取得します。
     * オーナーのプレイヤーIDを指定します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetUnknownKnowledgesRandomByOwnerPlayer(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            // The owner id is the only filter here. Unlike the non-random owner lookup, there is
            // no question filter.
            final String ownerPlayerId = jsonObject.getString("owner_player_id");
            final boolean publicOnly = jsonObject.getBoolean("public_only");
            final boolean includeBody = jsonObject.getBoolean("include_body");

            final PlatformDelegate delegate = new PlatformDelegate(requestId, sequenceId);

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/unknowns_random");
            resourcePathBuilder.append("?owner_player_id=").append(ownerPlayerId);
            resourcePathBuilder.append("&public_only=").append(publicOnly ? "1" : "0");
            resourcePathBuilder.append("&include_body=").append(includeBody ? "1" : "0");
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnowledgeComments(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final String cursor = jsonObject.getString("cursor");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                // Only knownKnowledgeId is checked here. The cursor and the numeric values are put
                // into the path exactly as they were read.
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("/" + knownKnowledgeId);
            // Comments are listed under the known knowledge named in the path, paged by the cursor
            // in the query.
            resourcePathBuilder.append("/comments");
            resourcePathBuilder.append("?cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを投稿します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgePostKnowledgeComment(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final String content = jsonObject.getString("content");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            // The new comment is attached to the knowledge named in the path. The server receives
            // only the content.
            resourcePathBuilder.append("/" + knownKnowledgeId);
            resourcePathBuilder.append("/comments");

            final JSONObject requestJsonBody = new JSONObject();
            try {
                // The body has one field, {"content": ...}, holding the string read from argsJson.
                requestJsonBody.put("content", content);
            } catch (final JSONException e) {
                // A failure while building the body is reported as INTERNAL_CLIENT_ERROR through
                // the delegate, not as invalid JSON. No request is sent in that case.
                delegate.fail(ApiError.of(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequenceId;
            }
            final CookedRequestBody requestBody = new CookedRequestBody(requestJsonBody.toString());
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            // Method 1 is used here and for posting a like. Both send a JSON body.
            request.setPath(resourcePathBuilder.toString()).setMethod(1)
                    .setBody(requestBody).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを更新します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeUpdateKnowledgeComment(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            // comment_id must be readable as an int. It becomes its own path segment after
            // /comments.
            final int commentId = jsonObject.getInt("comment_id");
            final String content = jsonObject.getString("content");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            // The comment being changed is chosen by both ids in the path. The new content travels
            // in the body.
            resourcePathBuilder.append("/" + knownKnowledgeId);
            resourcePathBuilder.append("/comments");
            resourcePathBuilder.append("/" + commentId);

            final JSONObject requestJsonBody = new JSONObject();
            try {
                requestJsonBody.put("content", content);
            } catch (final JSONException e) {
                delegate.fail(ApiError.of(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequenceId;
            }
            final CookedRequestBody requestBody = new CookedRequestBody(requestJsonBody.toString());
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            // Method 2 is used here with a body. The read-state updates also use method 2, but
            // they send no body.
            request.setPath(resourcePathBuilder.toString()).setMethod(2)
                    .setBody(requestBody).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを既読にします。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeUpdateKnowledgeCommentReadState(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final int commentId = jsonObject.getInt("comment_id");

            // Neither a body nor the content key is read for the read-state change.
            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            // The path alone selects the comment. For example, "k1" and comment_id 42 give
            // /v1/knowledge/players/@me/knowns/k1/comments/42/already_read.
            final String resourcePath = "/v1/knowledge/players/@me/knowns" + "/" + knownKnowledgeId
                    + "/comments" + "/" + commentId + "/already_read";
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            // No body is sent. The state change is carried entirely by the path.
            request.setPath(resourcePath).setMethod(2).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを削除します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeDeleteKnowledgeComment(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final int commentId = jsonObject.getInt("comment_id");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            // This is the same path as the comment update, without a suffix. Method 3 appears only
            // in this method.
            final String resourcePath = "/v1/knowledge/players/@me/knowns" + "/" + knownKnowledgeId
                    + "/comments" + "/" + commentId;
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePath).setMethod(3).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジのコメントを取得します。
     * startIdを指定して取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnowledgeCommentsByStartId(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final int startId = jsonObject.getInt("start_id");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("/" + knownKnowledgeId);
            resourcePathBuilder.append("/comments");
            // This variant pages by start_id rather than by cursor. start_id must be readable as
            // an int; for example, 10 gives ?start_id=10.
            resourcePathBuilder.append("?start_id=").append(startId);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジに対するOKを取得します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeGetKnowledgeLikes(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            final int order = jsonObject.getInt("order");
            final String cursor = jsonObject.getString("cursor");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("/" + knownKnowledgeId);
            // Likes are listed with an order value and a cursor. Both keys are required in
            // argsJson.
            resourcePathBuilder.append("/likes");
            // order is sent as its integer value, for example order=1. No other check is made on
            // it here.
            resourcePathBuilder.append("?order=").append(order);
            resourcePathBuilder.append("&cursor=").append(cursor);
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(0).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジに対してOKを登録します。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgePostKnowledgeLike(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            // content is required in argsJson here too. A missing key ends in the invalid-JSON
            // report.
            final String content = jsonObject.getString("content");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("/" + knownKnowledgeId);
            // The like is posted under the knowledge named in the path. Its content travels in the
            // body.
            resourcePathBuilder.append("/likes");

            final JSONObject requestJsonBody = new JSONObject();
            try {
                requestJsonBody.put("content", content);
            } catch (final JSONException e) {
                delegate.fail(ApiError.of(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequenceId;
            }
            final CookedRequestBody requestBody = new CookedRequestBody(requestJsonBody.toString());
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(1)
                    .setBody(requestBody).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

    /**
     * ナレッジに対するOKを既読にします。
     * @param requestId リクエストのID
     * @param argsJson API引数情報(JSON)
     * @return リクエストの同一保証ID。0の場合、同一保証はされません
     */
    public static int sakashoKnowledgeUpdateKnowledgeLikeReadState(
            final int requestId,
            final String argsJson) {
        int sequenceId = 0;
        if (requestId > 0) {
            sequenceId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject jsonObject = new JSONObject(argsJson);
            final String knownKnowledgeId = jsonObject.getString("known_knowledge_id");
            // like_id must be readable as an int. It becomes its own path segment after /likes.
            final int likeId = jsonObject.getInt("like_id");

            final ResponseHandler delegate = new PlatformDelegate(requestId, sequenceId);

            // Validate
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (final IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequenceId;
            }

            final StringBuilder resourcePathBuilder = new StringBuilder();
            resourcePathBuilder.append("/v1/knowledge/players/@me/knowns");
            resourcePathBuilder.append("/" + knownKnowledgeId);
            resourcePathBuilder.append("/likes");
            // The like is selected by its id in the path. For example, "k1" and like_id 5 give
            // /v1/knowledge/players/@me/knowns/k1/likes/5/already_read.
            resourcePathBuilder.append("/" + likeId);
            resourcePathBuilder.append("/already_read");
            final CookedResponseDelegate responseDelegate = new CookedResponseDelegate(delegate);

            final SakashoRequest request = new SakashoRequest();
            request.setPath(resourcePathBuilder.toString()).setMethod(2).execute(responseDelegate);

        } catch (final Exception e) {
            ErrorResponses.reportInvalidJson(requestId, sequenceId, argsJson);
        }
        return sequenceId;
    }

}
