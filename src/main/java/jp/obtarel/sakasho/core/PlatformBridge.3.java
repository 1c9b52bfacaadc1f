package jp.obtarel.sakasho.core;

import com.jaldavan.npf.sdk.audit.ProfanityWord;
import com.jaldavan.npf.sdk.audit.ReportType;

import java.util.ArrayList;
import java.util.List;
import jp.obtarel.sakasho.core.arch.SakashoProfanityWord;
import jp.obtarel.sakasho.core.delegate.BytePassPlatformDelegate;
import jp.obtarel.sakasho.core.delegate.CheckProfanityWordDelegate;
import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.delegate.FujiyamaAuthorizeDelegate;
import jp.obtarel.sakasho.core.delegate.GetNintendoUserDelegate;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AnalyticsReporter;
import unnamed.NintendoAccountAuth;
import unnamed.ProfanityCheckCallback;
import unnamed.ReportTypesCallback;
import unnamed.SnsLinkRequests;
import unnamed.ResponseHandler;
import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.Validate;
import unnamed.ErrorResponses;

/** 
 * 
 * JNI のための Platform ブリッジです。<br />
 * 受け取ったパラメータを変換して SDK 本体に受け渡します。<br />
 *
 */
class PlatformBridge {

    private static final String logTag = PlatformBridge.class.getSimpleName();

    /**
     * Twitter 連携<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoSnsLinkTwitter(int delegateType, String paramsJson) {
        // Every entry point follows this rule: a sequence id is taken only when delegateType is
        // positive. Otherwise 0 is returned and handed to the delegate and error report, so
        // callers must not treat 0 as a real request id.
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            String accessToken = params.getString("access_token");
            String accessTokenSecret = params.getString("access_token_secret");
            String selfTwitterUserId = params.getString("self_twitter_user_id");
            JSONArray friendsTwitterUserIdsJsonArray = params.getJSONArray("friends_twitter_user_ids");
            // The array keeps the JSON order. An empty "friends_twitter_user_ids" gives a
            // zero-length array, but a missing key throws and goes to the catch.
            String[] friendsTwitterUserIds = new String[friendsTwitterUserIdsJsonArray.length()];
            for (int i = 0; i < friendsTwitterUserIds.length; i++) {
                friendsTwitterUserIds[i] = friendsTwitterUserIdsJsonArray.getString(i);
            }
            // getBoolean requires both force options to be present; a missing one is reported as
            // invalid JSON rather than defaulting to false.
            boolean forceOtherAccountUsed = params.getBoolean("force_option_other_account_used");
            boolean forceAlreadyUsedByOthers = params.getBoolean("force_option_already_used_by_others");

            SnsLinkRequests.linkTwitterV2(accessToken, accessTokenSecret, selfTwitterUserId, friendsTwitterUserIds, forceOtherAccountUsed, forceAlreadyUsedByOthers, new PlatformDelegate(delegateType, sequence));
        } catch (Exception e) {
            // This catches more than parse errors. A missing key, a wrong type, or anything
            // linkTwitterV2 throws synchronously is reported as invalid JSON under the same
            // sequence.
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * SNS 連携情報<br>
     * 
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoSnsGetConnectedSnsAccounts(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // paramsJson is not read, so any content the caller sends has no effect on this request.
        ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);
        new SakashoRequest()
            .setPath("/v1/sns/connected")
            .setMethod(0)
            .send(new CookedResponseDelegate(delegate))
            ;
        return sequence;
    }

    /**
     * 不適切な紹介文の報告<br>
     * 
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfIntroduction(int delegateType, byte[] paramsUnsafe) {
        // The bytes are decoded with the platform default charset. The caller's encoding has to
        // match it for non-ASCII comments to arrive intact.
        String paramsJson = new String(paramsUnsafe);
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            String playerId = params.getString("player_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            // Entry points that take byte[] parameters hand results to BytePassPlatformDelegate,
            // and those that take a String use PlatformDelegate. Keep that pairing when adding a
            // new report type.
            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);
            String url = "/v1/inspections/violation_report/introductions";
            // The body is rebuilt from the extracted fields rather than forwarding paramsJson, so
            // keys the caller sends beyond these are dropped.
            JSONObject request = new JSONObject();
            try {
                request.put("player_id", playerId);
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                // A failure while building the body is reported as INTERNAL_CLIENT_ERROR through
                // the delegate and returns before sending, distinct from the invalid-input report
                // in the outer catch.
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            // Method 1 is used for every call here that sends a body, and method 0 for the
            // body-less reads.
            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
                ;
        } catch (Exception e) {
            // The outer catch also covers exceptions thrown while creating or sending the request,
            // which are reported as invalid JSON.
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * フレンド申請への報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfFriendRequest(int delegateType, byte[] paramsUnsafe) {
        String paramsJson = new String(paramsUnsafe);
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            String friendRequestId = params.getString("friend_request_id");
            String playerId = params.getString("player_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);
            String url = "/v1/inspections/violation_report/friend_requests";
            JSONObject request = new JSONObject();
            try {
                request.put("friend_request_id", friendRequestId);
                request.put("player_id", playerId);
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
                ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * サブMii知識のコメントへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfSubMiiKnowledgeComment(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            // comment_id is read as an int here, while the channel comment report reads its
            // comment_id as a string.
            String subMiiKnowledgeId = params.getString("sub_mii_knowledge_id");
            int commentId = params.getInt("comment_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);

            try {
                // The id is appended to the path as is, without escaping, so it must be non-empty
                // and contain no characters that change the path. An empty id would produce
                // ".../sub_mii_knowledges//comments/5" instead of a 400-style failure, so it is
                // rejected here through the delegate.
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Argument errors go through the delegate with ILLEGAL_ARGUMENT and return early,
                // so no request is sent and the outer invalid-JSON report is not issued for the
                // same sequence.
                delegate.failWithCode(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            // With sub_mii_knowledge_id "abc" and comment_id 5 this builds
            // "/v1/inspections/violation_report/sub_mii_knowledges/abc/comments/5"; the ids travel
            // only in the path.
            buf.append("/v1/inspections/violation_report/sub_mii_knowledges")
                    .append("/").append(subMiiKnowledgeId)
                    .append("/comments").append("/" + commentId)
                    ;
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * サブMii知識への報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfSubMiiKnowledge(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            String subMiiKnowledgeId = params.getString("sub_mii_knowledge_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.failWithCode(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            buf.append("/v1/inspections/violation_report/sub_mii_knowledges")
                    .append("/").append(subMiiKnowledgeId);
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * チャンネルの回答の Mii の名前と画像への報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfChannelAnswerWithMiiNameAndMiiImage(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // The sequence is taken before the bytes are decoded, so the invalid-JSON report below
        // uses the same id returned to the caller.
        String paramsJson = new String(paramsUnsafe);

        try {
            JSONObject params = new JSONObject(paramsJson);

            String answerId = params.getString("answer_id");
            String miiName = params.getString("mii_name");
            String miiImageId = params.getString("mii_image_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(answerId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.failWithCode(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            // answer_id "a1" gives ".../channel_answers_with_mii_name_and_mii_image/a1". The Mii
            // name and image id are sent in the body, not the path.
            buf.append("/v1/inspections/violation_report/channel_answers_with_mii_name_and_mii_image")
                    .append("/" + answerId);
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("mii_name", miiName);
                request.put("mii_image_id", miiImageId);
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * ポスターへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfPoster(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);

        try {
            JSONObject params = new JSONObject(paramsJson);

            String playerId = params.getString("player_id");
            int roomId = params.getInt("room_id");
            int placeId = params.getInt("place_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                // Only the player id needs the emptiness check. roomId and placeId are ints and
                // always render as a segment, e.g. player "p", room 3, place 7 gives
                // ".../posters/p/3/7".
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.failWithCode(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            buf.append("/v1/inspections/violation_report/posters")
                    .append("/" + playerId)
                    .append("/" + roomId)
                    .append("/" + placeId);
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * チャンネルのコメントへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfChannelComment(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);

        try {
            JSONObject params = new JSONObject(paramsJson);

            // comment_id is read as a string, so it is checked for emptiness before it becomes the
            // path segment.
            String commentId = params.getString("comment_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(commentId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.failWithCode(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            buf.append("/v1/inspections/violation_report/channel_comments")
                    .append("/" + commentId);
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * チャンネルの回答への報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfChannelAnswer(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);
        try {
            JSONObject params = new JSONObject(paramsJson);

            String answerId = params.getString("answer_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(answerId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.failWithCode(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            buf.append("/v1/inspections/violation_report/channel_answers")
                    .append("/" + answerId);
            String url = buf.toString();

            JSONObject request = new JSONObject();
            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * メッセージへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfMessage(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);
        try {
            JSONObject params = new JSONObject(paramsJson);

            int messageId = params.getInt("message_id");
            String greetingMeet = params.getString("greeting_meet");
            String miiName = params.getString("mii_name");
            String miiImageId = params.getString("mii_image_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);
            // messageId is an int, so no emptiness check is needed. 42 gives
            // ".../violation_report/messages/42", and the Mii and greeting fields go in the body.
            String url = "/v1/inspections/violation_report/messages" + "/" + messageId;
            JSONObject request = new JSONObject();

            try {
                request.put("greeting_meet", greetingMeet);
                request.put("mii_name", miiName);
                request.put("mii_image_id", miiImageId);
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * 知ってることのコメントへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfKnownKnowledgeComment(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);
        try {
            JSONObject params = new JSONObject(paramsJson);

            String knownKnowledgeId = params.getString("known_knowledge_id");
            int commentId = params.getInt("comment_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.failWithCode(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            // This path has no "/comments" segment: known_knowledge_id "k1" with comment_id 9
            // gives ".../known_knowledges/k1/9", while the id alone gives
            // ".../known_knowledges/k1".
            buf.append("/v1/inspections/violation_report/known_knowledges")
                    .append("/" + knownKnowledgeId)
                    .append("/" + commentId);
            String url = buf.toString();
            JSONObject request = new JSONObject();

            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * 知ってることへの報告<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsUnsafe 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoInspectionReportViolationOfKnownKnowledge(int delegateType, byte[] paramsUnsafe) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        String paramsJson = new String(paramsUnsafe);
        try {
            JSONObject params = new JSONObject(paramsJson);

            String knownKnowledgeId = params.getString("known_knowledge_id");
            int reportTypeId = params.getInt("report_type_id");
            String comment = params.getString("comment");

            ResponseHandler delegate = new BytePassPlatformDelegate(delegateType, sequence);

            try {
                Validate.requireNonEmpty(knownKnowledgeId);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.failWithCode(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            buf.append("/v1/inspections/violation_report/known_knowledges")
                    .append("/" + knownKnowledgeId);
            String url = buf.toString();
            JSONObject request = new JSONObject();

            try {
                request.put("report_type_id", reportTypeId);
                request.put("comment", comment);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * The report type list comes from the SDK's ReportType rather than a SakashoRequest. Note that
     * the argument order puts language first and delegateType last.
     */
    public static int sakashoInspectionGetReportTypeList(String language, int delegateType) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate delegate = new PlatformDelegate(delegateType, sequence);
        // The result reaches the delegate only through ReportTypesCallback. Nothing here reports
        // errors, since no JSON is parsed.
        ReportType.getAsList(language, new ReportTypesCallback(delegate));

        return sequence;
    }

    public static int sakashoInspectionCheckProfanityWord(SakashoProfanityWord[] sakashoProfanityWords, int delegateType) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        CheckProfanityWordDelegate delegate = new CheckProfanityWordDelegate(delegateType, sequence);
        List<ProfanityWord> profanityWords = new ArrayList<>();
        // Input order is kept in the list passed to the SDK. An empty array still calls
        // checkProfanityWord with an empty list, while a null array throws here before any
        // callback is created.
        for (SakashoProfanityWord sakashoProfanityWord: sakashoProfanityWords) {
            profanityWords.add(sakashoProfanityWord.getProfanityWord());
        }
        ProfanityWord.checkProfanityWord(profanityWords, new ProfanityCheckCallback(delegate));
        return sequence;
    }

    /**
     * アクションの実行<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoAffectionTakeAction(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);

            // Both keys are required. action_type must parse as an int, and otherwise the request
            // is reported as invalid JSON.
            String targetPlayerId = params.getString("target_player_id");
            int actionType = params.getInt("action_type");

            ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);
            String url = "/v1/affections";
            JSONObject request = new JSONObject();
            try {
                // Only these two keys are sent to "/v1/affections", whatever else paramsJson
                // contains.
                request.put("target_player_id", targetPlayerId);
                request.put("action_type", actionType);
            } catch (JSONException jsonException) {
                delegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }

            new SakashoRequest()
                .setPath(url)
                .setMethod(1)
                .setBody(new CookedRequestBody(request.toString()))
                .send(new CookedResponseDelegate(delegate))
            ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }

        return sequence;
    }

    /**
     * アセットマニフェストの URL を取得<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoAssetGetAssetManifestUrls(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject params = new JSONObject(paramsJson);
            // The manifest name is the "name" key. It becomes a path segment and is checked for
            // emptiness below.
            String manifestName = params.getString("name");

            ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);
            try {
                Validate.requireNonEmpty(manifestName);
            } catch (IllegalArgumentException illegalArgumentException) {
                delegate.failWithCode(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }

            StringBuilder buf = new StringBuilder();
            // name "title" gives "/v1/assets/manifest_urls/title".
            buf.append("/v1/assets/manifest_urls" + "/" + manifestName);
            String url = buf.toString();

            new SakashoRequest()
                .setPath(url)
                .setMethod(0)
                .send(new CookedResponseDelegate(delegate))
                ;
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(delegateType, sequence, paramsJson);
        }
        return sequence;
    }

    /**
     * 最新のお知らせの取得<br>
     *
     * @param delegateType デリゲートタイプ
     * @param paramsJson 送信したパラメータ
     * @return リクエストした Sequence ID
     */
    public static int sakashoAnnouncementGetLatestAnnouncements(int delegateType, String paramsJson) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // paramsJson is not read, and "@me" addresses the current player, so no player id is
        // needed.
        ResponseHandler delegate = new PlatformDelegate(delegateType, sequence);
        String url = "/v1/players/@me/latest_announcements";

        new SakashoRequest()
            .setPath(url)
            .setMethod(0)
            .send(new CookedResponseDelegate(delegate))
            ;
        return sequence;
    }

    /**
     * イベントの送出<br>
     *
     * @param category カテゴリ
     * @param action アクション
     * @param label ラベル
     * @param value 値
     */
    public static void sakashoAnalyticsSendEvent(String category, String action, String label, String value) {
        // This call is fire-and-forget. It has no sequence and no delegate, so the caller gets no
        // result or error.
        AnalyticsReporter.reportEvent(category, action, label, value);
    }

    public static int sakashoFujiyamaAuthorize(String permissionStr, boolean showsDialog, int delegateType) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        // No JSON is parsed here, so there is no invalid-JSON path. Every outcome reaches
        // FujiyamaAuthorizeDelegate under this sequence.
        NintendoAccountAuth.authorizeNintendoAccount(permissionStr, showsDialog, new FujiyamaAuthorizeDelegate(delegateType, sequence));
        return sequence;
    }

    public static int sakashoFujiyamaGetNintendoUser(int delegateType) {
        int sequence = 0;
        if (delegateType > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        // The result is delivered only through GetNintendoUserDelegate under this sequence.
        NintendoAccountAuth.retrieveNintendoAccount2(new GetNintendoUserDelegate(delegateType, sequence));
        return sequence;
    }

    public static boolean sakashoFujiyamaIsLinked() {
        // This returns synchronously, unlike the other entry points, and so takes no delegate type
        // and uses no sequence.
        return NintendoAccountAuth.isNintendoAccountLinked();
    }
}
