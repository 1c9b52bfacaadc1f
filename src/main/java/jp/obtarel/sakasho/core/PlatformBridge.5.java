package jp.obtarel.sakasho.core;

import jp.obtarel.sakasho.core.delegate.BytePassPlatformDelegate;
import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.KnownsRequests;
import unnamed.ResponseHandler;
import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.Validate;
import unnamed.ErrorResponses;
import unnamed.ArrayJoiner;

// Static entry points that build and send Sakasho requests for login bonuses, player profiles,
// fashionability, achievements and knowledge, and report errors when the input is invalid.
class PlatformBridge {
    private static final String TAG = PlatformBridge.class.getSimpleName();

    public static int sakashoLoginBonusGetLoginBonusById(
            int delegateType,
            String requestBody
    ) {
        // The id stays 0 when delegateType is not positive, so no sequence number is drawn in that
        // case. Every exit path returns this same value, including the invalid-JSON report. It is
        // declared before the try so the catch below can report against it.
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        // Any parse failure lands in the outer catch. A missing key, or a value that getString or
        // getInt cannot read, throws, so from_count and to_count are required even though they
        // only fill the query string.
        try {
            final JSONObject valueObject = new JSONObject(requestBody);
            final String value = valueObject.getString("id");
            final int fromCount = valueObject.getInt("from_count");
            final int toCount = valueObject.getInt("to_count");

            // The handler is built only after parsing succeeds, so a JSON error never reaches it.
            // From here on, argument failures go through handler.fail instead of
            // reportInvalidJson.
            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                // An empty id is refused before any request is built. The caller still gets
                // delegateId back, and the failure arrives only through the handler.
                Validate.requireNonEmpty(value);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ARGUMENT_REQUIRED);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/login_bonuses");

            // Example: id "daily" with from_count 1 and to_count 7 gives
            // "/v2/login_bonuses/daily?from_count=1&to_count=7".
            final String resolvedValue = "/" + value;
            requestUrlBuilder.append(resolvedValue);
            requestUrlBuilder.append("?from_count=").append(fromCount);
            requestUrlBuilder.append("&to_count=").append(toCount);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            // The raw request text is passed on so the report carries the input that failed to
            // parse.
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoLoginBonusGetLoginBonuses(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if(delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        // This endpoint takes no input. requestBody is never read, so there is no parsing and no
        // invalid-JSON path, and the request is always sent.
        final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
        final StringBuilder requestUrlBuilder = new StringBuilder();
        requestUrlBuilder.append("/v2/login_bonuses");
        new SakashoRequest()
                .setPath(requestUrlBuilder.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));

        return delegateId;
    }

    public static int sakashoPlayerProfileSaveIntroduction(
            int delegateType,
            byte[] requestBody
    ) {
        // Here the body arrives as bytes, unlike the other entry points. It is turned into a
        // String before the try so the catch can include it in the report.
        final String requestBodyString = new String(requestBody);
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBodyString);
            final String content = requestBodyJson.getString("content");
            final String extras = requestBodyJson.getString("extras");

            // This entry point alone uses BytePassPlatformDelegate rather than PlatformDelegate.
            final ResponseHandler handler = new BytePassPlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/players/@me/introductions");

            // Only content and extras are copied into the outgoing body, so any other keys in the
            // input are dropped. Neither value is checked for emptiness.
            final JSONObject json = new JSONObject();
            // A failure while building the body goes to the handler as INTERNAL_CLIENT_ERROR and
            // stops before sending. A parse failure of the input goes to reportInvalidJson
            // instead.
            try {
                json.put("content", content);
                json.put("extras", extras);
            } catch (JSONException e1) {
                handler.fail(ApiError.fromNpfError(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(json.toString()))
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBodyString);
        }

        return delegateId;
    }

    public static int sakashoPlayerProfileGetIntroductionsByPlayerIds(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final JSONArray paramArrayJson = requestBodyJson.getJSONArray("player_ids");
            // The array is copied entry by entry. An entry that getString cannot read throws into
            // the outer catch, before the check below runs.
            final String[] playerIds = new String[paramArrayJson.length()];
            for (int i = 0; i < playerIds.length; i++) {
                playerIds[i] = paramArrayJson.getString(i);
            }

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                // Every id is checked, not just the array. One bad id fails the whole call with
                // ARGUMENT_REQUIRED, and nothing is sent.
                Validate.requireAllNonEmpty(playerIds);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ARGUMENT_REQUIRED);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/players");

            // All ids share one path segment, separated by commas. For example, ids "p1" and "p2"
            // give "/v1/players/p1,p2/introductions".
            final String resolvedPlayerIds = "/" + ArrayJoiner.join(playerIds, ",");
            requestUrlBuilder.append(resolvedPlayerIds);
            requestUrlBuilder.append("/introductions");

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoPlayerProfileGetProfileAllFields(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final String playerId = requestBodyJson.getString("player_id");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ARGUMENT_REQUIRED);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/players");

            // Example: player "p1" gives "/v1/players/p1/profiles".
            final String resolvedPlayerId = "/" + playerId;
            requestUrlBuilder.append(resolvedPlayerId);
            requestUrlBuilder.append("/profiles");

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoPlayerProfileGetProfile(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final String playerId = requestBodyJson.getString("player_id");
            // fields is required as a key but is not validated; only player_id must be non-empty.
            final JSONArray paramArrayJson = requestBodyJson.getJSONArray("fields");
            final String[] fields = new String[paramArrayJson.length()];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = paramArrayJson.getString(i);
            }

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ARGUMENT_REQUIRED);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/players");

            final String resolvedPlayerId = "/" + playerId;
            requestUrlBuilder.append(resolvedPlayerId);
            requestUrlBuilder.append("/profiles");
            // Example: fields ["name","level"] add "?fields=name,level" after the profiles path.
            final String resolvedFields = "?fields=" + ArrayJoiner.join(fields, ",");
            requestUrlBuilder.append(resolvedFields);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoFashionabilityTakeFashionabilityAction(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            // All three values must be readable as ints. They are re-serialized into a fresh body
            // under the same keys, so extra input keys are not forwarded.
            final int actionType = requestJsonObject.getInt("action_type");
            final int actionCount = requestJsonObject.getInt("action_count");
            final int currentFashionability = requestJsonObject.getInt("current_fashionability");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/fashionabilities");

            final JSONObject json = new JSONObject();
            try {
                json.put("action_type", actionType);
                json.put("action_count", actionCount);
                json.put("current_fashionability", currentFashionability);
            } catch (JSONException e) {
                handler.fail(ApiError.fromNpfError(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(json.toString()))
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoAchievementProgressAchievement(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            final String achievementId = requestJsonObject.getString("achievement_id");
            // val must be readable as an int and is sent as the only field of the body.
            final int val = requestJsonObject.getInt("val");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                Validate.requireNonEmpty(achievementId);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ARGUMENT_REQUIRED);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/achievements");

            // Example: achievement "a1" gives "/v2/achievements/a1/progress".
            final String resolvedAchievementId = "/" + achievementId;
            requestUrlBuilder.append(resolvedAchievementId);
            requestUrlBuilder.append("/progress");

            final JSONObject json = new JSONObject();
            try {
                json.put("val", val);
            } catch (JSONException e) {
                handler.fail(ApiError.fromNpfError(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(json.toString()))
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnowledgeAllCountsByOwnerAndQuestions(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final String playerId = requestBodyJson.getString("player_id");
            final JSONArray questionIdsJson = requestBodyJson.getJSONArray("question_ids");
            // question_ids must be ints and question_parameters must be strings. Neither array is
            // validated; only player_id is checked.
            final int[] questionIds = new int[questionIdsJson.length()];
            for (int i = 0; i < questionIds.length; i++) {
                questionIds[i] = questionIdsJson.getInt(i);
            }
            final JSONArray questionParamsJson = requestBodyJson.getJSONArray("question_parameters");
            final String[] questionParams = new String[questionParamsJson.length()];
            for (int i = 0; i < questionParams.length; i++) {
                questionParams[i] = questionParamsJson.getString(i);
            }

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ARGUMENT_REQUIRED);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/knowledge/players");

            final String resolvedPlayerId = "/" + playerId;
            requestUrlBuilder.append(resolvedPlayerId);
            requestUrlBuilder.append("/all_counts");
            // Example: player "p1", ids [3,5] and parameters ["x","y"] give
            // "/v1/knowledge/players/p1/all_counts?question_ids=3,5&question_parameters=x,y".
            final String resolvedQuestionIds = "?question_ids=" + ArrayJoiner.join(questionIds, ",");
            requestUrlBuilder.append(resolvedQuestionIds);
            final String resolvedQuestionParams = "&question_parameters=" + ArrayJoiner.join(questionParams, ",");
            requestUrlBuilder.append(resolvedQuestionParams);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnowledgesByOwnerPlayerAndQuestion(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            final String ownerPlayerId = requestJsonObject.getString("owner_player_id");
            final int questionId = requestJsonObject.getInt("question_id");
            final String questionParameter = requestJsonObject.getString("question_parameter");
            // All six keys are required, cursor included. An empty cursor still adds "&cursor=" to
            // the query.
            final boolean includeBody = requestJsonObject.getBoolean("include_body");
            final boolean includeOlderThanRecent = requestJsonObject.getBoolean("include_older_than_recent");
            final String cursor = requestJsonObject.getString("cursor");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            // The same path serves the next two entry points, and only the query parameters
            // differ. This one sends both owner_player_id and the question filter.
            requestUrlBuilder.append("/v1/knowledge/players/@me/knowns_with_created_by_unknowns");
            requestUrlBuilder.append("?owner_player_id=").append(ownerPlayerId);
            requestUrlBuilder.append("&question_id=").append(questionId);
            requestUrlBuilder.append("&question_parameter=").append(questionParameter);
            // Booleans go out as "1" or "0", not as "true" or "false".
            requestUrlBuilder.append("&include_body=").append((includeBody) ? "1" : "0");
            requestUrlBuilder.append("&include_older_than_recent=").append((includeOlderThanRecent) ? "1" : "0");
            requestUrlBuilder.append("&cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnownKnowledgesByOwnerPlayerWithCreatedByUnknownKnowledges(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            final String ownerPlayerId = requestJsonObject.getString("owner_player_id");
            final boolean includeBody = requestJsonObject.getBoolean("include_body");
            final boolean includeOlderThanRecent = requestJsonObject.getBoolean("include_older_than_recent");
            final String cursor = requestJsonObject.getString("cursor");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            // Same path as the previous method, filtered by owner only, without question_id or
            // question_parameter.
            requestUrlBuilder.append("/v1/knowledge/players/@me/knowns_with_created_by_unknowns");
            requestUrlBuilder.append("?owner_player_id=").append(ownerPlayerId);
            requestUrlBuilder.append("&include_body=").append((includeBody) ? "1" : "0");
            requestUrlBuilder.append("&include_older_than_recent=").append((includeOlderThanRecent) ? "1" : "0");
            requestUrlBuilder.append("&cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnownKnowledgesByQuestionWithCreatedByUnknownKnowledges(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            final int questionId = requestJsonObject.getInt("question_id");
            final String questionParameter = requestJsonObject.getString("question_parameter");
            final boolean includeBody = requestJsonObject.getBoolean("include_body");
            final boolean includeOlderThanRecent = requestJsonObject.getBoolean("include_older_than_recent");
            final String cursor = requestJsonObject.getString("cursor");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            // Same path again, filtered by question only, without owner_player_id.
            requestUrlBuilder.append("/v1/knowledge/players/@me/knowns_with_created_by_unknowns");
            requestUrlBuilder.append("?question_id=").append(questionId);
            requestUrlBuilder.append("&question_parameter=").append(questionParameter);
            requestUrlBuilder.append("&include_body=").append((includeBody) ? "1" : "0");
            requestUrlBuilder.append("&include_older_than_recent=").append((includeOlderThanRecent) ? "1" : "0");
            requestUrlBuilder.append("&cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeCreateKnownKnowledgesByUnknownKnowledges(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final JSONArray unknownKnowledgeIdsJson = requestBodyJson.getJSONArray("unknown_knowledge_ids");
            final String[] unknownKnowledgeIds = new String[unknownKnowledgeIdsJson.length()];
            for (int i = 0; i < unknownKnowledgeIds.length; i++) {
                unknownKnowledgeIds[i] = unknownKnowledgeIdsJson.getString(i);
            }

            // Building and sending are left to KnownsRequests.postKnownsByUnknowns. This method
            // checks neither the array nor its entries, and it adds no CookedResponseDelegate
            // here.
            final PlatformDelegate handler = new PlatformDelegate(delegateType, delegateId);

            KnownsRequests.postKnownsByUnknowns(unknownKnowledgeIds, handler);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetAnsweredKnowledges(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            final String playerId = requestJsonObject.getString("player_id");
            final String cursor = requestJsonObject.getString("cursor");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                // Only player_id is checked. cursor may be empty and is appended as given.
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ARGUMENT_REQUIRED);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/knowledge/players");
            final String resolvedPlayerId = "/" + playerId;
            requestUrlBuilder.append(resolvedPlayerId);
            requestUrlBuilder.append("/answered_knowledges");
            requestUrlBuilder.append("?cursor=").append(cursor);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetCurrentBonusQuestions(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestJsonObject = new JSONObject(requestBody);
            // questioner_player_id must be present as a key but is not checked for emptiness.
            final String questionerPlayerId = requestJsonObject.getString("questioner_player_id");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/knowledge/players/@me/current_bonus_questions");
            requestUrlBuilder.append("?questioner_player_id=").append(questionerPlayerId);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetQuestions(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final JSONArray questionIdsJson = requestBodyJson.getJSONArray("question_ids");
            final int[] questionIds = new int[questionIdsJson.length()];
            for (int i = 0; i < questionIds.length; i++) {
                questionIds[i] = questionIdsJson.getInt(i);
            }
            final String questionerPlayerId = requestBodyJson.getString("questioner_player_id");

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                // Unlike the other int arrays in this class, question_ids is validated here, and a
                // failure sends nothing.
                Validate.requireNonEmptyInts(questionIds);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ARGUMENT_REQUIRED);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/knowledge/players/@me/questions");
            // Example: ids [3,5] with questioner "p1" give
            // "/v2/knowledge/players/@me/questions/3,5?questioner_player_id=p1".
            final String resolvedQuestionIds = "/" + ArrayJoiner.join(questionIds, ",");
            requestUrlBuilder.append(resolvedQuestionIds);
            requestUrlBuilder.append("?questioner_player_id=").append(questionerPlayerId);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetAvailableBonusQuestions(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            // is_private goes out as "1" or "0". tags and regions are each joined with commas into
            // one parameter and are not validated, so empty arrays still add the tags= and
            // regions= keys.
            final boolean isPrivate = requestBodyJson.getBoolean("is_private");
            final String questionerPlayerId = requestBodyJson.getString("questioner_player_id");
            final JSONArray tagsJson = requestBodyJson.getJSONArray("tags");
            final String[] tags = new String[tagsJson.length()];
            for (int i = 0; i < tags.length; i++) {
                tags[i] = tagsJson.getString(i);
            }
            final JSONArray regionsJson = requestBodyJson.getJSONArray("regions");
            final String[] regions = new String[regionsJson.length()];
            for (int i = 0; i < regions.length; i++) {
                regions[i] = regionsJson.getString(i);
            }

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v2/knowledge/players/@me/available_bonus_questions");
            requestUrlBuilder.append("?is_private=").append((isPrivate) ? "1" : "0");
            requestUrlBuilder.append("&questioner_player_id=").append(questionerPlayerId);
            final String resolvedTags = "&tags=" + ArrayJoiner.join(tags, ",");
            requestUrlBuilder.append(resolvedTags);
            final String resolvedRegions = "&regions=" + ArrayJoiner.join(regions, ",");
            requestUrlBuilder.append(resolvedRegions);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnowledgeOwners(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        // Like the login-bonus list, this ignores requestBody and always sends.
        final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
        final StringBuilder requestUrlBuilder = new StringBuilder();
        requestUrlBuilder.append("/v1/knowledge/players/@me/owners");
        new SakashoRequest()
                .setPath(requestUrlBuilder.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnownKnowledges(
            int delegateType,
            String requestBody
    ) {
        int delegateId = 0;
        if (delegateType > 0) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            final JSONObject requestBodyJson = new JSONObject(requestBody);
            final JSONArray knownKnowledgeIdsJson = requestBodyJson.getJSONArray("known_knowledge_ids");
            final String[] knownKnowledgeIds = new String[knownKnowledgeIdsJson.length()];
            for (int i = 0; i < knownKnowledgeIds.length; i++) {
                knownKnowledgeIds[i] = knownKnowledgeIdsJson.getString(i);
            }

            final ResponseHandler handler = new PlatformDelegate(delegateType, delegateId);
            try {
                // Every id must be non-empty. They are then joined with commas into one path
                // segment after "/knowns".
                Validate.requireAllNonEmpty(knownKnowledgeIds);
            } catch (IllegalArgumentException ignored) {
                handler.fail(ApiErrors.ARGUMENT_REQUIRED);
                return delegateId;
            }

            final StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("/v1/knowledge/players/@me/knowns");
            final String resolvedKnownKnowledgeIds = "/" + ArrayJoiner.join(knownKnowledgeIds, ",");
            requestUrlBuilder.append(resolvedKnownKnowledgeIds);

            new SakashoRequest()
                    .setPath(requestUrlBuilder.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, delegateId, requestBody);
        }

        return delegateId;
    }

}
