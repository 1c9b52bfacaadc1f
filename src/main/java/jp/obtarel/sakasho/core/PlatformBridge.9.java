package jp.obtarel.sakasho.core;

import jp.obtarel.sakasho.core.delegate.BytePassPlatformDelegate;
import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ArgumentValidator;
import unnamed.ArrayJoiner;
import unnamed.ErrorCode;
import unnamed.ErrorFactory;
import unnamed.PosterApi;
import unnamed.RequestErrorNotifier;

/**
 * Static entry points that each turn one JSON request into a server call or a PosterApi call.
 * Every method returns the sequence number its delegate was created with. The caller uses that
 * number to match the later callback, or the invalid-request notice, to the call that started it.
 */
class PlatformBridge {

    private static final String logTag = PlatformBridge.class.getSimpleName();

    // region channel

    // region channel answers

    public static int sakashoChannelGetLikedByMyselfAnswers(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            // The number is drawn before any parsing. A request that then fails to parse still
            // uses up a sequence, and its invalid-request notice carries the same number that is
            // returned. When the delegate handle is zero or negative, no number is drawn and 0 is
            // both returned and passed on.
            sequence = SakashoSystem.nextSequence();
        }

        // A missing key, a value of the wrong type or malformed JSON throws inside this block. The
        // exception is not rethrown. It is reported through notifyInvalidRequest with the original
        // request text, and the method still returns the sequence.
        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("theme_id");
            String param2 = jo.getString("language");
            String param3 = jo.getString("cursor");

            // The delegate is built only after every field has been read. A parse failure
            // therefore never reaches it and is reported only through the notifier.
            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder q = new StringBuilder();
            q.append("/v1/channel/liked_by_myself_answers");
            // Values go into the query as given, with no URL encoding. The caller must pass text
            // that is already valid in a query string, since an "&" inside a value would start a
            // new parameter.
            q.append("?theme_id=").append(param1);
            q.append("&language=").append(param2);
            q.append("&cursor=").append(param3);
            new SakashoRequest()
                    .setPath(q.toString())
                    .setMethod(0)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelGetCommentedByMyselfAnswers(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("theme_id");
            String param2 = jo.getString("language");
            String param3 = jo.getString("cursor");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder q = new StringBuilder();
            q.append("/v1/channel/commented_by_myself_answers");
            q.append("?theme_id=").append(param1);
            q.append("&language=").append(param2);
            q.append("&cursor=").append(param3);
            new SakashoRequest()
                    .setPath(q.toString())
                    .setMethod(0)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelGetReadAnswers(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("theme_id");
            String param2 = jo.getString("language");
            String param3 = jo.getString("cursor");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder q = new StringBuilder();
            q.append("/v1/channel/read_answers");
            q.append("?theme_id=").append(param1);
            q.append("&language=").append(param2);
            q.append("&cursor=").append(param3);
            new SakashoRequest()
                    .setPath(q.toString())
                    .setMethod(0)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelGetPopularAnswers(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("theme_id");
            String param2 = jo.getString("language");
            String param3 = jo.getString("cursor");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder q = new StringBuilder();
            q.append("/v1/channel/popular_answers");
            q.append("?theme_id=").append(param1);
            q.append("&language=").append(param2);
            q.append("&cursor=").append(param3);
            new SakashoRequest()
                    .setPath(q.toString())
                    .setMethod(0)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelGetUnreadAnswersRandom(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("theme_id");
            String param2 = jo.getString("language");
            // Unlike the other answer lists, this one has no cursor. count is read as an int and
            // appended in decimal, so 10 gives "&count=10".
            int param3 = jo.getInt("count");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder q = new StringBuilder();
            q.append("/v1/channel/unread_answers_random");
            q.append("?theme_id=").append(param1);
            q.append("&language=").append(param2);
            q.append("&count=").append(param3);
            new SakashoRequest()
                    .setPath(q.toString())
                    .setMethod(0)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelDeleteChannelLike(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("like_id");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            String like_id = param1;
            try {
                // The id becomes a path segment, and an empty id would leave the path as
                // "/v1/channel/likes/". It is rejected here instead: the delegate fails with
                // ILLEGAL_ARGUMENT and no request is sent. This goes through the delegate, not
                // notifyInvalidRequest, because the JSON itself was well formed.
                ArgumentValidator.requireNonEmpty(like_id);
            } catch (IllegalArgumentException e) {

                delegateImpl.fail(ErrorCode.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder path = new StringBuilder();
            // For like_id "x9" the final path is "/v1/channel/likes/x9".
            path.append("/").append(like_id);
            new SakashoRequest()
                    .setPath("/v1/channel/likes" + path.toString())
                    .setMethod(3)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelPostChannelLike(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("answer_id");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            JSONObject json = new JSONObject();
            // Putting values that already parsed is not expected to fail. If it does, the delegate
            // fails with INTERNAL_CLIENT_ERROR, which keeps it apart from an invalid request.
            // Returning early ensures no request is sent with a partial body.
            try {
                json.put("answer_id", param1);
            } catch (JSONException e) {

                delegateImpl.fail(ErrorFactory.withMessage(ErrorCode.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                    .setPath("/v1/channel/likes")
                    .setMethod(1)
                    .setBody(new CookedRequestBody(json.toString()))
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelDeleteChannelComment(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("comment_id");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            String comment_id = param1;
            try {
                // Same rule as the like deletion: an empty comment_id would give
                // "/v1/channel/comments/", so it fails with ILLEGAL_ARGUMENT before any request.
                ArgumentValidator.requireNonEmpty(comment_id);
            } catch (IllegalArgumentException e) {

                delegateImpl.fail(ErrorCode.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder path = new StringBuilder();
            path.append("/").append(comment_id);
            new SakashoRequest()
                    .setPath("/v1/channel/comments" + path.toString())
                    .setMethod(3)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelPostChannelComment(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("answer_id");
            String param2 = jo.getString("content");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            JSONObject json = new JSONObject();
            try {
                json.put("answer_id", param1);
                json.put("content", param2);
            } catch (JSONException e) {

                delegateImpl.fail(ErrorFactory.withMessage(ErrorCode.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                    .setPath("/v1/channel/comments")
                    .setMethod(1)
                    .setBody(new CookedRequestBody(json.toString()))
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelReadAnswers(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String[] param1;
            {
                // "answer_ids" must be present and be an array. Each element is read with
                // getString, and a failure on any element sends the whole call to the notifier.
                JSONArray jarr = jo.getJSONArray("answer_ids");
                param1 = new String[jarr.length()];
                for (int i = 0; i < param1.length; ++i) {
                    param1[i] = jarr.getString(i);
                }
            }

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            String[] answer_ids = param1;
            try {
                // Every id must be non-empty before the ids are joined. One empty entry fails the
                // whole call with ILLEGAL_ARGUMENT, and no request is sent.
                ArgumentValidator.requireAllNonEmpty(answer_ids);
            } catch (IllegalArgumentException e) {

                delegateImpl.fail(ErrorCode.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder path = new StringBuilder();
            // All ids share one path segment, separated by commas. For ["a1", "b2"] the path
            // becomes "/v1/channel/answers/a1,b2/read". An id that itself contains a comma would
            // be read as two ids.
            path.append("/").append(ArrayJoiner.join(answer_ids, ","));
            new SakashoRequest()
                    .setPath("/v1/channel/answers" + path.toString() + "/read")
                    .setMethod(2)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoChannelSubmitAnswer(
            final int delegate, final byte[] bytes) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // The bytes are decoded with the platform default charset. This line sits outside the try,
        // so a null array throws to the caller instead of producing an invalid-request notice.
        String jsonStr = new String(bytes);

        try {
            JSONObject jo = new JSONObject(jsonStr);

            String param1 = jo.getString("theme_id");
            String param2 = jo.getString("content");

            BytePassPlatformDelegate delegateImpl =
                    new BytePassPlatformDelegate(delegate, sequence);

            JSONObject json = new JSONObject();
            try {
                json.put("theme_id", param1);
                json.put("content", param2);
            } catch (JSONException e) {

                delegateImpl.fail(ErrorFactory.withMessage(ErrorCode.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                    .setPath("/v1/channel/answers")
                    .setMethod(1)
                    .setBody(new CookedRequestBody(json.toString()))
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            // The decoded text, not the raw bytes, is what the notifier receives.
            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, jsonStr);
        }

        return sequence;
    }

    // endregion

    // region channel themes

    public static int sakashoChannelGetThemes(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("channel_id");
            String[] param2;
            {
                // "periods" must be an array. Its elements are copied in order, and that order is
                // kept in the joined parameter.
                JSONArray jarr = jo.getJSONArray("periods");
                param2 = new String[jarr.length()];
                for (int i = 0; i < param2.length; ++i) {
                    param2[i] = jarr.getString(i);
                }
            }

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder q = new StringBuilder();
            q.append("/v1/channel/themes");
            q.append("?channel_id=").append(param1);
            // The periods share one parameter, separated by commas. For ["p1", "p2"] this appends
            // "&periods=p1,p2".
            q.append("&periods=").append(ArrayJoiner.join(param2, ","));
            new SakashoRequest()
                    .setPath(q.toString())
                    .setMethod(0)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // region channels

    public static int sakashoChannelGetChannels(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // This call takes no parameters, so req is never read. There is no parse step and no
        // invalid-request path, and any exception from building the request reaches the caller.
        PlatformDelegate delegateImpl =
                new PlatformDelegate(delegate, sequence);

        StringBuilder q = new StringBuilder();
        q.append("/v1/channel/channels");
        new SakashoRequest()
                .setPath(q.toString())
                .setMethod(0)
                .execute(new CookedResponseDelegate(delegateImpl));

        return sequence;
    }

    // endregion

    // endregion

    // region timeline

    // region timeline player

    public static int sakashoTimelineGetTimelinePlayer(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // req is ignored here as well, and there is no try around the request.
        PlatformDelegate delegateImpl =
                new PlatformDelegate(delegate, sequence);

        StringBuilder q = new StringBuilder();
        q.append("/v1/timeline_player");
        new SakashoRequest()
                .setPath(q.toString())
                .setMethod(0)
                .execute(new CookedResponseDelegate(delegateImpl));

        return sequence;
    }

    // endregion

    // region timelines

    public static int sakashoTimelineGetTimeline(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String[] param1;
            {
                // "action_types" must be an array. A missing key or a non-array value ends in the
                // notifier, like any other parse failure.
                JSONArray jarr = jo.getJSONArray("action_types");
                param1 = new String[jarr.length()];
                for (int i = 0; i < param1.length; ++i) {
                    param1[i] = jarr.getString(i);
                }
            }
            String param2 = jo.getString("cursor");
            boolean param3 = jo.getBoolean("create_known_by_unknown");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder q = new StringBuilder();
            q.append("/v1/timeline");
            // Types are joined with commas. For ["a", "b"] this appends "?action_types=a,b". The
            // result is the same as append would give.
            q.append("?action_types=" + ArrayJoiner.join(param1, ","));
            q.append("&cursor=").append(param2);
            // The flag is sent as "1" or "0", not as "true" or "false".
            q.append("&create_known_by_unknown=").append(param3 ? "1" : "0");
            new SakashoRequest()
                    .setPath(q.toString())
                    .setMethod(0)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // endregion

    // region poster

    // region poster

    public static int sakashoPosterSetPosterWithAlbum(
            final int delegate, final byte[] bytes) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String jsonStr = new String(bytes);

        try {
            JSONObject jo = new JSONObject(jsonStr);

            int param1 = jo.getInt("room_id");
            int param2 = jo.getInt("place_id");
            int param3 = jo.getInt("frame_id");
            int param4 = jo.getInt("size");
            String param5 = jo.getString("image_id");
            String param6 = jo.getString("extra");
            String param7 = jo.getString("album_id");

            // PosterApi is called inside the try. Any exception it throws synchronously is
            // therefore also reported as an invalid request, not through the delegate.
            PosterApi.setPosterWithAlbum(
                    param1, param2, param3, param4, param5, param6, param7,
                    new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            // The notifier receives the decoded text, matching the other byte-array entry points.
            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, jsonStr);
        }

        return sequence;
    }

    public static int sakashoPosterSetPosters(
            final int delegate, final byte[] bytes) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String jsonStr = new String(bytes);

        // The JSON is handed to PosterApi unparsed, and there is no try here. Checking the input
        // is left to PosterApi, and any exception it throws reaches the caller.
        PosterApi.setPosters(
                jsonStr, new BytePassPlatformDelegate(delegate, sequence));

        return sequence;
    }

    public static int sakashoPosterRemovePostersByRoomId(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            int param1 = jo.getInt("room_id");

            PosterApi.removePostersByRoomId(
                    param1, new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoPosterReceivePosterFrameInventories(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            int[] param1;
            {
                JSONArray jarr = jo.getJSONArray("inventory_ids");
                param1 = new int[jarr.length()];
                for (int i = 0; i < param1.length; ++i) {
                    // Every element must be readable as an int. One bad element fails the whole
                    // call through the notifier, before PosterApi is reached.
                    param1[i] = jarr.getInt(i);
                }
            }

            PosterApi.receivePosterFrameInventories(
                    param1, new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoPosterRemovePoster(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            int param1 = jo.getInt("room_id");
            int param2 = jo.getInt("place_id");

            PosterApi.removePoster(
                    param1, param2, new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    public static int sakashoPosterSetPoster(
            final int delegate, final byte[] bytes) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String jsonStr = new String(bytes);

        try {
            JSONObject jo = new JSONObject(jsonStr);

            int param1 = jo.getInt("room_id");
            int param2 = jo.getInt("place_id");
            int param3 = jo.getInt("frame_id");
            int param4 = jo.getInt("size");
            String param5 = jo.getString("image_id");
            String param6 = jo.getString("extra");

            PosterApi.setPoster(
                    param1, param2, param3, param4, param5, param6, new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, jsonStr);
        }

        return sequence;
    }

    // endregion

    // region poster frame

    public static int sakashoPosterGetPosterFrameRestPurchasableNums(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // req is not read, since PosterApi needs only the delegate. There is no try, so exceptions
        // reach the caller.
        PosterApi.getPosterFrameRestPurchasableNums(
                new PlatformDelegate(delegate, sequence));

        return sequence;
    }

    // endregion

    // region getPosterFrames

    public static int sakashoPosterGetPosterFrames(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // As above, req is unused and nothing here can report an invalid request.
        PosterApi.getPosterFrames(
                new PlatformDelegate(delegate, sequence));

        return sequence;
    }

    // endregion

    // region posters

    public static int sakashoPosterGetPosters(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("player_id");
            int param2 = jo.getInt("room_id");

            PosterApi.getPosters(
                    param1, param2, new BytePassPlatformDelegate(delegate, sequence));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // region posterPurchase

    public static int sakashoPosterPurchasePoster(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // The request text goes to PosterApi as-is, with no parse and no try here. Any checking of
        // its contents happens in PosterApi, and any exception it throws reaches the caller.
        PosterApi.purchasePoster(
                req, new PlatformDelegate(delegate, sequence));

        return sequence;
    }

    // endregion

    // region recoverPurchasedPoster

    public static int sakashoPosterRecoverPurchasedPoster(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // Same as the purchase call: req is passed through untouched, and there is no
        // invalid-request path in this method.
        PosterApi.recoverPurchasedPoster(
                req, new PlatformDelegate(delegate, sequence));

        return sequence;
    }

    // endregion

    // endregion

    // region subMiiKnowledge

    // region subMiiKnowledge

    public static int sakashoSubMiiKnowledgePostSubMiiKnowledge(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            int param1 = jo.getInt("sub_mii_id");
            int param2 = jo.getInt("question_id");
            String param3 = jo.getString("content");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            // The two ids are stored in the body as JSON numbers and content as a string, matching
            // the types they were read as.
            JSONObject json = new JSONObject();
            try {
                json.put("sub_mii_id", param1);
                json.put("question_id", param2);
                json.put("content", param3);
            } catch (JSONException e) {

                delegateImpl.fail(ErrorFactory.withMessage(ErrorCode.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                    .setPath("/v1/sub_mii_knowledges")
                    .setMethod(1)
                    .setBody(new CookedRequestBody(json.toString()))
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // region subMiiKnowledges

    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledges(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("player_id");
            int param2 = jo.getInt("sub_mii_id");
            String param3 = jo.getString("cursor");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            StringBuilder q = new StringBuilder();
            q.append("/v1/sub_mii_knowledges");
            q.append("?player_id=").append(param1);
            // sub_mii_id is appended in decimal, so 12 gives "&sub_mii_id=12".
            q.append("&sub_mii_id=").append(param2);
            q.append("&cursor=").append(param3);
            new SakashoRequest()
                    .setPath(q.toString())
                    .setMethod(0)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // region subMiiKnowledge

    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledgeById(
            final int delegate, final String req) {

        int sequence = 0;
        if (delegate > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject jo = new JSONObject(req);

            String param1 = jo.getString("sub_mii_knowledge_id");

            PlatformDelegate delegateImpl =
                    new PlatformDelegate(delegate, sequence);

            String sub_mii_knowledge_id = param1;
            try {
                // Same non-empty rule. An empty id would turn the path into
                // "/v1/sub_mii_knowledges/", the list call's path with a trailing slash.
                ArgumentValidator.requireNonEmpty(sub_mii_knowledge_id);
            } catch (IllegalArgumentException e) {

                delegateImpl.fail(ErrorCode.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder path = new StringBuilder();
            path.append("/").append(sub_mii_knowledge_id);
            new SakashoRequest()
                    .setPath("/v1/sub_mii_knowledges" + path.toString())
                    .setMethod(0)
                    .execute(new CookedResponseDelegate(delegateImpl));

        } catch (Exception e) {

            RequestErrorNotifier.notifyInvalidRequest(delegate, sequence, req);
        }

        return sequence;
    }

    // endregion

    // endregion

}
