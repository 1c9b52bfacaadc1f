package jp.obtarel.sakasho.core;

import jp.obtarel.sakasho.core.delegate.BytePassPlatformDelegate;
import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AnswerSubResourceApi;
import unnamed.ResponseHandler;
import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.Validate;
import unnamed.ErrorResponses;
import unnamed.ArrayJoiner;

/**
 * Static entry points, one per server call. Each method parses a JSON argument string, builds one
 * SakashoRequest and returns the callback sequence. Every outcome, including bad input, is
 * reported under that same sequence, either through the delegate or through ErrorResponses.
 */
class PlatformBridge {
    private static final String logTag = PlatformBridge.class.getSimpleName();

    //-- message

    public static int sakashoMessageSendMessageAndSavePlayerData(int shouldInvokeCb, byte[] inData) {
        // Decodes the bytes with the platform default charset. This line runs before the try
        // block, so the invalid-JSON handler below does not cover it.
        String tempString = new String(inData);
        int sequence = 0;
        // A sequence is taken only when the caller asks for a callback, meaning shouldInvokeCb is
        // above zero. Otherwise 0 is both returned and passed to the delegate.
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(tempString);
            String receiverPlayerId = json.getString("receiver_player_id");
            String content = json.getString("content");
            String playerData = json.getString("player_data");

            // The byte[] entry points use BytePassPlatformDelegate, and the String entry points
            // use PlatformDelegate.
            ResponseHandler delegate = new BytePassPlatformDelegate(shouldInvokeCb, sequence);

            CharSequence path = "/v1/players/@me/messages_and_player_data";
            // The body is rebuilt from the three parsed fields only, so any other keys in the
            // input are not sent.
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("receiver_player_id", receiverPlayerId);
                jsonBody.put("content", content);
                jsonBody.put("player_data", playerData);
            } catch (JSONException e) {
                // A failure while building the body goes to the delegate as INTERNAL_CLIENT_ERROR
                // rather than to reportInvalidJson, and no request is sent.
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            CookedRequestBody cooked = new CookedRequestBody(jsonBody.toString());
            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(2)
                    .setBody(cooked);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            // Any exception from the try block lands here. That includes a missing field and
            // anything thrown while building or executing the request, and all of them are
            // reported as invalid JSON along with the raw input.
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, tempString);
            return sequence;
        }

    }

    public static int sakashoMessageHideMessage(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            // message_id must be present and readable as an int. Otherwise the outer catch reports
            // invalid JSON.
            int messageId = json.getInt("message_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            // For message_id 42, the path becomes /v1/players/@me/messages/42/hide.
            CharSequence path = "/" + messageId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/players/@me/messages" + path + "/hide")
                    .setMethod(2);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoMessageReadMessages(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            JSONArray array = json.getJSONArray("message_ids");
            // Every element must be readable as an int. A single bad element aborts the whole call
            // through the outer catch.
            int[] messageIds = new int[array.length()];
            for (int i = 0; i < messageIds.length; i++) {
                messageIds[i] = array.getInt(i);
            }

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            // Validation runs after the delegate exists, so a rejected id list is reported as
            // ILLEGAL_ARGUMENT through the callback instead of as invalid JSON. No request is sent
            // in that case.
            try {
                Validate.requireNonEmptyInts(messageIds);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // The ids share one path segment, separated by commas. For example, [3, 7, 12] gives
            // /v1/players/@me/messages/3,7,12/read.
            CharSequence path = "/" + ArrayJoiner.join(messageIds, ",");
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/players/@me/messages" + path + "/read")
                    .setMethod(2);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoMessageSendMessage(int shouldInvokeCb, byte[] inData) {
        String tempString = new String(inData);
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(tempString);
            String receiverPlayerId = json.getString("receiver_player_id");
            String content = json.getString("content");

            ResponseHandler delegate = new BytePassPlatformDelegate(shouldInvokeCb, sequence);

            CharSequence path = "/v1/players/@me/messages";
            // As in the call above, only receiver_player_id and content are copied into the body.
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("receiver_player_id", receiverPlayerId);
                jsonBody.put("content", content);
            } catch (JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            CookedRequestBody cooked = new CookedRequestBody(jsonBody.toString());
            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(1)
                    .setBody(cooked);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, tempString);
        }

        return sequence;
    }

    public static int sakashoMessageGetMessages(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);

            // Whatever the local name says, this value comes from opposite_player_id and is sent
            // under that same query key.
            String receiverPlayerId = json.getString("opposite_player_id");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players/@me/messages");
            // The parsed values are appended to the query exactly as given.
            path.append("?opposite_player_id=").append(receiverPlayerId);
            path.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoMessageGetReceivedMessages(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);

            String senderPlayerId = json.getString("sender_player_id");
            // The states array is not validated here. Each element must be readable as a string,
            // and all of them are sent as one comma-separated query value.
            JSONArray array = json.getJSONArray("states");
            String[] states = new String[array.length()];
            for (int i = 0; i < states.length; i++) {
                states[i] = array.getString(i);
            }
            int order = json.getInt("order");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players/@me/received_messages");
            path.append("?sender_player_id=").append(senderPlayerId);
            path.append("&states=" + ArrayJoiner.join(states, ","));
            // order is appended as a decimal integer.
            path.append("&order=").append(order);
            path.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    //-- channel

    public static int sakashoChannelDeleteAnswerSubResourceLike(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String subResourceId = json.getString("sub_resource_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                // Same rule as in sakashoMessageReadMessages: a failure of
                // Validate.requireNonEmpty goes to the delegate as ILLEGAL_ARGUMENT, and no
                // request is sent.
                Validate.requireNonEmpty(subResourceId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // For sub_resource_id "abc", the path is /v1/channel/sub_resources/abc/likes.
            CharSequence path = "/" + subResourceId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/sub_resources" + path + "/likes")
                    .setMethod(3);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetAnswerSubResourceLikes(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String subResourceId = json.getString("sub_resource_id");
            int order = json.getInt("order");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            try {
                // Only the sub resource id is validated. order and cursor are used as parsed.
                Validate.requireNonEmpty(subResourceId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/sub_resources");
            path.append("/" + subResourceId);
            path.append("/likes");
            path.append("?order=").append(order);
            path.append("&cursor=").append(cursor);


            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelPostAnswerSubResourceLike(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String subResourceId = json.getString("sub_resource_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                Validate.requireNonEmpty(subResourceId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // This is the same path as sakashoChannelDeleteAnswerSubResourceLike. Only the method
            // code differs: 1 here, 3 there.
            CharSequence path = "/" + subResourceId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/sub_resources" + path + "/likes")
                    .setMethod(1);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelDeleteAnswerSubResource(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String subResourceId = json.getString("sub_resource_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                Validate.requireNonEmpty(subResourceId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // There is no /likes suffix, so this path addresses the sub resource itself. For
            // "abc", it is /v1/channel/sub_resources/abc.
            CharSequence path = "/" + subResourceId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/sub_resources" + path)
                    .setMethod(3);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetAnswerSubResourcesByAnswerId(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String answerId = json.getString("answer_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                Validate.requireNonEmpty(answerId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // For answer_id "a1", the path is /v1/channel/answers/a1/sub_resources.
            CharSequence path = "/" + answerId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/answers" + path + "/sub_resources")
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelPostAnswerSubResources(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);

            String answerId = json.getString("answer_id");
            // Every element of contents must be readable as a string. One bad element aborts the
            // call through the outer catch.
            JSONArray arr = json.getJSONArray("contents");
            String[] contents = new String[arr.length()];
            for (int i = 0; i < contents.length; i++) {
                contents[i] = arr.getString(i);
            }

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // Unlike the other calls here, this method neither validates the input nor builds the
            // request itself. It hands the parsed values and the delegate to AnswerSubResourceApi.
            AnswerSubResourceApi.postAnswerSubResources(answerId, contents, delegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelSearchAnswers(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);

            String themeId = json.getString("theme_id");
            String language = json.getString("language");
            String keyword = json.getString("keyword");
            int order = json.getInt("order");
            String cursor = json.getString("cursor");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            CharSequence path = "/v1/channel/answers/search";
            // Search criteria travel in the JSON body rather than the query string, unlike the
            // list calls below. Only the five parsed fields are sent.
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("theme_id", themeId);
                jsonBody.put("language", language);
                jsonBody.put("keyword", keyword);
                jsonBody.put("order", order);
                jsonBody.put("cursor", cursor);
            } catch (JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            CookedRequestBody cooked = new CookedRequestBody(jsonBody.toString());
            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(1)
                    .setBody(cooked);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelSubmitAnswerWithStringForSearch(int shouldInvokeCb, byte[] inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // Here the sequence is taken before the bytes are decoded, but the decoding still sits
        // outside the try block.
        String tempString = new String(inData);
        try {
            JSONObject json = new JSONObject(tempString);

            String themeId = json.getString("theme_id");
            String content = json.getString("content");
            String stringForSearch = json.getString("string_for_search");

            ResponseHandler delegate = new BytePassPlatformDelegate(shouldInvokeCb, sequence);

            CharSequence path = "/v1/channel/answers_with_content_for_search";
            // Only theme_id, content and string_for_search are copied into the body.
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("theme_id", themeId);
                jsonBody.put("content", content);
                jsonBody.put("string_for_search", stringForSearch);
            } catch (JSONException e) {
                delegate.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            CookedRequestBody cooked = new CookedRequestBody(jsonBody.toString());
            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(1)
                    .setBody(cooked);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, tempString);
        }

        return sequence;
    }

    public static int sakashoChannelGetReadAnswersByIds(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);

            JSONArray array = json.getJSONArray("answer_ids");
            String[] answerIds = new String[array.length()];
            for (int i = 0; i < answerIds.length; i++) {
                answerIds[i] = array.getString(i);
            }

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                // The check covers each id in the array, not only the array as a whole.
                Validate.requireAllNonEmpty(answerIds);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // For ["a1", "b2"], the full path is /v1/channel/read_answers/a1,b2.
            StringBuilder pathBuilder = new StringBuilder()
                    .append("/" + ArrayJoiner.join(answerIds, ","));

            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/read_answers" + pathBuilder.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetAnswersByPlayerIdAndTheme(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String playerId = json.getString("player_id");
            String themeId = json.getString("theme_id");
            String language = json.getString("language");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // None of the four fields is validated here. All of them go into the query as parsed.
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/v1/channel/answers_by_player_id");
            pathBuilder.append("?player_id=").append(playerId);
            pathBuilder.append("&theme_id=").append(themeId);
            pathBuilder.append("&language=").append(language);
            pathBuilder.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(pathBuilder.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);

            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetPostLikeGauge(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String themeId = json.getString("theme_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // theme_id is not validated here, unlike the theme calls further down.
            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/post_like_gauge");
            path.append("?theme_id=").append(themeId);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelDeleteAnswer(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String answerId = json.getString("answer_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            // A failure here goes to the delegate as ILLEGAL_ARGUMENT, and no request is sent.
            try {
                Validate.requireNonEmpty(answerId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // For answer_id "a1", the path is /v1/channel/answers/a1.
            CharSequence path = "/" + answerId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/answers" + path)
                    .setMethod(3);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetChannelLikes(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String answerId = json.getString("answer_id");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // answer_id and cursor are not validated here. Both go into the query as parsed.
            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/likes");
            path.append("?answer_id=").append(answerId);
            path.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetRankingResult(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String themeId = json.getString("theme_id");
            int rankingId = json.getInt("ranking_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                // Only theme_id is validated. ranking_id only has to be readable as an int.
                Validate.requireNonEmpty(themeId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            CharSequence path = "/" + themeId;
            // For theme_id "t1" and ranking_id 5, the path is
            // /v1/channel/themes/t1/ranking_results/5.
            CharSequence rankingIdPath = "/" + rankingId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/themes" + path + "/ranking_results" + rankingIdPath)
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetResultPublicationSetting(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String themeId = json.getString("theme_id");

            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);

            try {
                Validate.requireNonEmpty(themeId);
            } catch (IllegalArgumentException ex) {
                delegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            // For theme_id "t1", the path is /v1/channel/themes/t1/result_publication_setting.
            CharSequence path = "/" + themeId;
            SakashoRequest request = new SakashoRequest()
                    .setPath("/v1/channel/themes" + path + "/result_publication_setting")
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetChannelComments(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String answerId = json.getString("answer_id");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // No field is validated here. answer_id and cursor go into the query as parsed.
            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/comments");
            path.append("?answer_id=").append(answerId);
            path.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

    public static int sakashoChannelGetAnswersByPlayerIdAndChannel(int shouldInvokeCb, String inData) {
        int sequence = 0;
        if (shouldInvokeCb > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject json = new JSONObject(inData);
            String playerId = json.getString("player_id");
            String channelId = json.getString("channel_id");
            String cursor = json.getString("cursor");


            ResponseHandler delegate = new PlatformDelegate(shouldInvokeCb, sequence);
            // player_id, channel_id and cursor are all required by getString but not otherwise
            // validated before they go into the query.
            StringBuilder path = new StringBuilder();
            path.append("/v1/channel/player_answers");
            path.append("?player_id=").append(playerId);
            path.append("&channel_id=").append(channelId);
            path.append("&cursor=").append(cursor);

            SakashoRequest request = new SakashoRequest()
                    .setPath(path.toString())
                    .setMethod(0);
            CookedResponseDelegate cookedDelegate = new CookedResponseDelegate(delegate);
            request.execute(cookedDelegate);
            return sequence;

        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(shouldInvokeCb, sequence, inData);
        }

        return sequence;
    }

}
