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

/**
 * Sakasho API を呼び出すための Bridge。
 * 各 API メソッドは Json で payload を受け取り
 * それをパースしてからリクエストを発行する
 */
class PlatformBridge {

    private static final String logTag = PlatformBridge.class.getSimpleName();

    //region Knowledge, questions

    public static int sakashoKnowledgeGetAvailableQuestions(int callEvent, String payload) {
        // The id is drawn from the shared sequence only when callEvent is positive. Otherwise 0 is
        // returned and passed to the delegate and to any error report, so a caller passing 0 or
        // less gets no distinct id to match a response against.
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            // Each get* call below throws JSONException when its key is missing or has an unusable
            // type, so all six keys are required. The exception reaches the outer catch before any
            // delegate exists.
            JSONObject args = new JSONObject(payload);
            boolean isPrivate = args.getBoolean("is_private");
            JSONArray candidateQuestionIdsJson = args.getJSONArray("candidate_question_ids");
            int[] candidateQuestionIds = new int[candidateQuestionIdsJson.length()];
            for( int i = 0; i < candidateQuestionIds.length; ++i ) {
                candidateQuestionIds[i] = candidateQuestionIdsJson.getInt(i);
            }
            String questionerPlayerId = args.getString("questioner_player_id");
            JSONArray tagsJson = args.getJSONArray("tags");
            String[] tags = new String[tagsJson.length()];
            for( int i = 0; i < tags.length; ++i ) {
                tags[i] = tagsJson.getString(i);
            }
            JSONArray regionsJson = args.getJSONArray("regions");
            String[] regions = new String[regionsJson.length()];
            for( int i = 0; i < regions.length; ++i ) {
                regions[i] = regionsJson.getString(i);
            }

            // The delegate is built only after every argument has parsed. Parse failures are
            // therefore reported through ErrorResponses, never through a delegate.
            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v2/knowledge/players/@me/available_questions");
            // Booleans go into the query as "1" or "0". Example: is_private true and candidate ids
            // [3, 7] give "?is_private=1&candidate_question_ids=3,7".
            pathBuilder.append("?is_private=").append(isPrivate ? "1" : "0");
            // Arrays are joined with commas into one query value, and nothing here escapes them,
            // so elements must not contain ',' or '&'. Each key is appended even when its array is
            // empty.
            pathBuilder.append("&candidate_question_ids=" + ArrayJoiner.join(candidateQuestionIds, ","));
            // The player id is appended as is, so it must already be fit for a query string.
            pathBuilder.append("&questioner_player_id=").append(questionerPlayerId);
            pathBuilder.append("&tags=" + ArrayJoiner.join(tags, ","));
            pathBuilder.append("&regions=" + ArrayJoiner.join(regions, ","));

            new SakashoRequest()
                    .withPath(pathBuilder.toString())
                    .withMethod(0)
                    .withCallback(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            // Any exception from the try block lands here, including one thrown while building the
            // request. Every such exception is reported as invalid JSON together with the original
            // payload.
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        // The id is returned whether or not a request was issued. On failure the caller hears of
        // it only through a report under this same id.
        return delegateId;
    }

    public static int sakashoKnowledgeGetPendingQuestions(int callEvent, String payload) {

        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);
            String cursor = args.getString("cursor");

            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v2/knowledge/players/@me/pending_questions");
            // cursor is required because getString throws when the key is absent. It is appended
            // unescaped.
            pathBuilder.append("?cursor=").append(cursor);

            new SakashoRequest()
                    .withPath(pathBuilder.toString())
                    .withMethod(0)
                    .withCallback(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgePendQuestion(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            int questionId = args.getInt("question_id");
            String questionerPlayerId = args.getString("questioner_player_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/pending_questions");

            JSONObject body = new JSONObject();
            // put failures are caught separately because the payload itself parsed fine. They are
            // delivered to the delegate as an internal client error, not reported as invalid JSON.
            try {
                body.put("question_id", questionId);
                body.put("questioner_player_id", questionerPlayerId);
            } catch(JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                // Returning here skips the request, since the failure has already gone to the
                // delegate.
                return delegateId;
            }

            new SakashoRequest()
                .withPath(pathBuilder.toString())
                .withMethod(1)
                .withBody(new CookedRequestBody(body.toString()))
                .withCallback(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    //endregion Knowledge, questions

    //region Knowledge

    public static int sakashoKnowledgeCreateKnowledge(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            int questionId = args.getInt("question_id");
            String answer = args.getString("answer");
            String questionerPlayerId = args.getString("questioner_player_id");
            // getBoolean also throws for a missing key, so is_fashion must always be supplied,
            // even when false.
            boolean isFashion = args.getBoolean("is_fashion");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns");

            JSONObject body = new JSONObject();
            try {
                body.put("question_id", questionId);
                body.put("answer", answer);
                body.put("questioner_player_id", questionerPlayerId);
                body.put("is_fashion", isFashion);
            } catch(JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                .withPath(pathBuilder.toString())
                .withMethod(1)
                .withBody(new CookedRequestBody(body.toString()))
                .withCallback(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeCreatePrivateKnowledge(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            int questionId = args.getInt("question_id");
            String answer = args.getString("answer");
            JSONArray targetPlayerIdsJson = args.getJSONArray("target_player_ids");
            String[] targetPlayerIds = new String[targetPlayerIdsJson.length()];
            for( int i = 0; i < targetPlayerIds.length; ++i ) {
                targetPlayerIds[i] = targetPlayerIdsJson.getString(i);
            }
            String questionerPlayerId = args.getString("questioner_player_id");
            boolean isFashion = args.getBoolean("is_fashion");

            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            // This method only parses the payload. The request for this endpoint is built by
            // KnownsRequests.postKnown, which also receives the delegate.
            KnownsRequests.postKnown(questionId, answer, targetPlayerIds, questionerPlayerId, isFashion, delegate);
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeCreateKnownKnowledgeByUnknownKnowledge(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String unknownKnowledgeId = args.getString("unknown_knowledge_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns_by_unknown");

            JSONObject body = new JSONObject();
            try {
                body.put("unknown_knowledge_id", unknownKnowledgeId);
            } catch(JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                .withPath(pathBuilder.toString())
                .withMethod(1)
                .withBody(new CookedRequestBody(body.toString()))
                .withCallback(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeUpdateKnowledgeAnswer(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String knownKnowledgeId = args.getString("known_knowledge_id");
            String answer = args.getString("answer");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            // The id becomes a path segment, so an empty id is rejected before the path is built.
            // Without this check the request would go to "/v1/knowledge/players/@me/knowns/"
            // instead of a single entry.
            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch(IllegalArgumentException e) {
                // The failure goes to the delegate rather than ErrorResponses because the payload
                // was valid JSON, and no request is sent.
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns");
            // Example: id "k1" gives "/v1/knowledge/players/@me/knowns/k1".
            pathBuilder.append("/" + knownKnowledgeId);

            JSONObject body = new JSONObject();
            try {
                body.put("answer", answer);
            } catch(JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                .withPath(pathBuilder.toString())
                .withMethod(2)
                .withBody(new CookedRequestBody(body.toString()))
                .withCallback(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeUpdateSharePeriod(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            // Only the id is read from the payload, and this update is sent without a body.
            String knownKnowledgeId = args.getString("known_knowledge_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns");
            pathBuilder.append("/" + knownKnowledgeId );
            // Example: id "k1" gives "/v1/knowledge/players/@me/knowns/k1/update_share_period".
            pathBuilder.append("/update_share_period");

            new SakashoRequest()
                .withPath(pathBuilder.toString())
                .withMethod(2)
                .withCallback(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeDeleteKnowledge(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);
            String knownKnowledgeId = args.getString("known_knowledge_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns");
            pathBuilder.append("/" + knownKnowledgeId);

            new SakashoRequest()
                    .withPath(pathBuilder.toString())
                    .withMethod(3)
                    .withCallback(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeDeleteKnowledgeLike(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);
            String knownKnowledgeId = args.getString("known_knowledge_id");
            // like_id must be an int in the payload. Unlike the knowledge id, it is not checked
            // before being put into the path.
            int likeId = args.getInt("like_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/knowledge/players/@me/knowns");
            pathBuilder.append("/" + knownKnowledgeId);
            pathBuilder.append("/likes");
            // Example: id "k1" and like_id 12 give "/v1/knowledge/players/@me/knowns/k1/likes/12".
            pathBuilder.append("/" + likeId);

            new SakashoRequest()
                    .withPath(pathBuilder.toString())
                    .withMethod(3)
                    .withCallback(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoKnowledgeGetKnowledgeCountsByQuestions(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            JSONArray questionIdsJson = args.getJSONArray("question_ids");
            int[] questionIds = new int[questionIdsJson.length()];
            for( int i = 0; i < questionIds.length; ++i ) {
                questionIds[i] = questionIdsJson.getInt(i);
            }
            JSONArray questionParametersJson = args.getJSONArray("question_parameters");
            String[] questionParameters = new String[questionParametersJson.length()];
            for( int i = 0; i < questionParameters.length; ++i ) {
                questionParameters[i] = questionParametersJson.getString(i);
            }

            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            // Example: question_ids [1, 2] and question_parameters ["a", "b"] give
            // "/v1/knowledge/players/@me/counts?question_ids=1,2&question_parameters=a,b".
            // Elements must not contain commas.
            String questionIdsParam = "?question_ids=" + ArrayJoiner.join(questionIds, ",");
            String questionParametersParam = "&question_parameters=" + ArrayJoiner.join(questionParameters, ",");

            new SakashoRequest()
                    .withPath("/v1/knowledge/players/@me/counts" + questionIdsParam + questionParametersParam)
                    .withMethod(0)
                    .withCallback(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    //endregion Knowledge

    //region StarAccount

    public static int sakashoStarAccountGetStarAccountsWithPlayerData(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            JSONArray regionsJson = args.getJSONArray("regions");
            String[] regions = new String[regionsJson.length()];
            for( int i = 0; i < regions.length; ++i ) {
                regions[i] = regionsJson.getString(i);
            }
            JSONArray statusesJson = args.getJSONArray("statuses");
            String[] statuses = new String[statusesJson.length()];
            for( int i = 0; i < statuses.length; ++i ) {
                statuses[i] = statusesJson.getString(i);
            }
            JSONArray withPlayerSavedDataNamespacesJson = args.getJSONArray("with_player_saved_data_namespaces");
            String[] withPlayerSavedDataNamespaces = new String[withPlayerSavedDataNamespacesJson.length()];
            for( int i = 0; i < withPlayerSavedDataNamespaces.length; ++i ) {
                withPlayerSavedDataNamespaces[i] = withPlayerSavedDataNamespacesJson.getString(i);
            }
            String cursor = args.getString("cursor");

            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/star_accounts");
            // The query matches sakashoStarAccountGetStarAccounts plus one extra key. All three
            // arrays and the cursor are required in the payload.
            pathBuilder.append("?regions=" + ArrayJoiner.join(regions, ","));
            pathBuilder.append("&statuses=" + ArrayJoiner.join(statuses, ","));
            // Example: namespaces ["n1", "n2"] add "&with_player_saved_data_namespaces=n1,n2".
            pathBuilder.append("&with_player_saved_data_namespaces=" + ArrayJoiner.join(withPlayerSavedDataNamespaces, ","));
            pathBuilder.append("&cursor=").append(cursor);

            new SakashoRequest()
                    .withPath(pathBuilder.toString())
                    .withMethod(0)
                    .withCallback(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoStarAccountGetStarAccounts(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            JSONArray regionsJson = args.getJSONArray("regions");
            String[] regions = new String[regionsJson.length()];
            for( int i = 0; i < regions.length; ++i ) {
                regions[i] = regionsJson.getString(i);
            }
            JSONArray statusesJson = args.getJSONArray("statuses");
            String[] statuses = new String[statusesJson.length()];
            for( int i = 0; i < statuses.length; ++i ) {
                statuses[i] = statusesJson.getString(i);
            }
            String cursor = args.getString("cursor");

            PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/star_accounts");
            pathBuilder.append("?regions=" + ArrayJoiner.join(regions, ","));
            pathBuilder.append("&statuses=" + ArrayJoiner.join(statuses, ","));
            pathBuilder.append("&cursor=").append(cursor);

            new SakashoRequest()
                    .withPath(pathBuilder.toString())
                    .withMethod(0)
                    .withCallback(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoStarAccountFollowStarAccount(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String starAccountId = args.getString("star_account_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                // The id becomes a path segment, so an empty id fails here through the delegate
                // instead of producing "/star_accounts//follow".
                Validate.requireNonEmpty(starAccountId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/star_accounts");
            pathBuilder.append("/" + starAccountId);
            // Follow and unfollow use this same path and differ only in the code passed to
            // withMethod.
            pathBuilder.append("/follow");

            new SakashoRequest()
                .withPath(pathBuilder.toString())
                .withMethod(1)
                .withCallback(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoStarAccountUnfollowStarAccount(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String starAccountId = args.getString("star_account_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                Validate.requireNonEmpty(starAccountId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/star_accounts");
            pathBuilder.append("/" + starAccountId);
            // Same path as sakashoStarAccountFollowStarAccount; only the method code differs.
            pathBuilder.append("/follow");

            new SakashoRequest()
                    .withPath(pathBuilder.toString())
                    .withMethod(3)
                    .withCallback(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    //endregion

    //region MutePlayer

    public static int sakashoMutePlayerGetMutePlayers(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        // The payload is ignored here. There is no parsing and no try block, so this path never
        // produces an invalid-JSON report.
        PlatformDelegate delegate = new PlatformDelegate(callEvent, delegateId);

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append("/v1/players/@me/mute_players");

        new SakashoRequest()
                .withPath(pathBuilder.toString())
                .withMethod(0)
                .withCallback(new CookedResponseDelegate(delegate))
        ;

        return delegateId;
    }

    public static int sakashoMutePlayerCreateMutePlayer(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String mutePlayerId = args.getString("mute_player_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                // The id becomes a path segment, so an empty id would otherwise address
                // "/v1/players/@me/mute_players/" itself.
                Validate.requireNonEmpty(mutePlayerId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/mute_players");
            // Create and delete share this path and differ only in the method code.
            pathBuilder.append("/" + mutePlayerId);

            new SakashoRequest()
                .withPath(pathBuilder.toString())
                .withMethod(2)
                .withCallback(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    public static int sakashoMutePlayerDeleteMutePlayer(int callEvent, String payload) {
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);

            String mutePlayerId = args.getString("mute_player_id");

            ResponseHandler delegate = new PlatformDelegate(callEvent, delegateId);

            try {
                Validate.requireNonEmpty(mutePlayerId);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/mute_players");
            pathBuilder.append("/" + mutePlayerId);

            new SakashoRequest()
                .withPath(pathBuilder.toString())
                .withMethod(3)
                .withCallback(new CookedResponseDelegate(delegate))
            ;
        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    //endregion

    //region Message

    public static int sakashoMessageReadMessagesAndSavePlayerData(int callEvent, byte[] payloadBytes) {
        // new String(byte[]) decodes with the platform default charset, so the payload bytes must
        // be in that encoding. The decoded text is also what an error report carries.
        String payload = new String(payloadBytes);
        int delegateId = 0;
        if( callEvent > 0 ) {
            delegateId = SakashoSystem.nextSequence();
        }

        try {
            JSONObject args = new JSONObject(payload);
            JSONArray messageIdsJson = args.getJSONArray("message_ids");
            int[] messageIds = new int[messageIdsJson.length()];
            for( int i = 0; i < messageIds.length; ++i ) {
                messageIds[i] = messageIdsJson.getInt(i);
            }
            String playerData = args.getString("player_data");

            // This is the only entry point here that takes bytes. It uses BytePassPlatformDelegate
            // where the others use PlatformDelegate.
            ResponseHandler delegate = new BytePassPlatformDelegate(callEvent, delegateId);

            try {
                // The ids are joined into one path segment, so they are checked before the path is
                // built. Example: [5, 9] gives
                // "/v1/players/@me/messages/5,9/read_and_save_player_data".
                Validate.requireNonEmptyInts(messageIds);
            } catch(IllegalArgumentException e) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return delegateId;
            }

            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/players/@me/messages");
            pathBuilder.append("/" + ArrayJoiner.join(messageIds, ","));
            pathBuilder.append("/read_and_save_player_data");

            JSONObject body = new JSONObject();
            try {
                // player_data is sent as a JSON string value, so structured data must already be
                // serialised into that string by the caller.
                body.put("player_data", playerData);
            } catch(JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return delegateId;
            }

            new SakashoRequest()
                .withPath(pathBuilder.toString())
                .withMethod(2)
                .withBody(new CookedRequestBody(body.toString()))
                .withCallback(new CookedResponseDelegate(delegate))
            ;

        } catch( Exception e ) {
            ErrorResponses.reportInvalidJson(callEvent, delegateId, payload);
        }

        return delegateId;
    }

    //endregion
}
