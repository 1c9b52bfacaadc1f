package jp.obtarel.sakasho.core;

import com.norvomex.sdk.missions.MissionCompletion;
import com.norvomex.sdk.missions.MissionUi;

import jp.obtarel.sakasho.core.arch.SakashoMembersEventHandler;
import jp.obtarel.sakasho.core.delegate.BytePassPlatformDelegate;
import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.delegate.GetCompletedMissionsDelegate;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ArrayJoiner;
import unnamed.CompletedMissionsCallback;
import unnamed.ErrorResponses;
import unnamed.FriendRequestApi;
import unnamed.LoginBonusRequests;
import unnamed.ResponseHandler;
import unnamed.Validate;

/**
 * Static entry points that turn a JSON query into a Sakasho call. Each returns the sequence number
 * its callback result is reported under, or 0 when no callback was given.
 */
class PlatformBridge {
    private static final String logTag = PlatformBridge.class.getSimpleName();

    /**
     * Nothing is parsed here, so this call never reports invalid JSON. Errors arrive only through
     * the response delegate.
     */
    public static int sakashoMembersGetMissionRewards(int callback, String query) {
        // A sequence number is drawn only when callback is positive; otherwise 0 is used. Every
        // success, failure or invalid-JSON report from this call carries the same callback and
        // sequence pair.
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";

        requestUrl.append("/v1/mission_rewards");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setUrl(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        return sequence;
    }

    public static void sakashoMembersShowMissions(int missionType, int displayType, long missionCompletionListener) {
        // Only missionType 1 opens the reward screen; any other value opens the mission list. Both
        // screens get a new event handler built from the same listener handle.
        if (missionType == 1) {
            MissionUi.showReward(SakashoSystem.getActivity(), displayType, new SakashoMembersEventHandler(missionCompletionListener));
        } else {
            MissionUi.showMission(SakashoSystem.getActivity(), displayType, new SakashoMembersEventHandler(missionCompletionListener));
        }
    }

    /**
     * No HTTP request and no query. The completed list comes from MissionCompletion and is
     * delivered through the delegate under this sequence.
     */
    public static int sakashoMembersGetCompletedMissionList(int callback) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        GetCompletedMissionsDelegate getCompletedMissionsDelegate = new GetCompletedMissionsDelegate(callback, sequence);

        MissionCompletion.getAsList(new CompletedMissionsCallback(getCompletedMissionsDelegate));
        return sequence;
    }

    public static int sakashoMembersPostMissionProgressByFixStep(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            String mission_tag_name = obj.getString("mission_tag_name");
            int fixed_step_num = obj.getInt("fixed_step_num");
            // getString, getInt and getBoolean throw when the key is missing or can't be read as
            // that type, which sends the call to the invalid-JSON report below.
            boolean asynchronous = obj.getBoolean("asynchronous");
            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            // Same path as the relative-step call. The two differ only in whether the body holds
            // fixed_step_num or relative_step_num.
            requestUrl.append("/v2/players/@me/missions/progress");
            requestUrl.append(urlQuery);

            // The body is rebuilt from the parsed values, so only these three keys reach the
            // server and any other key in query is dropped.
            JSONObject bodyObj = new JSONObject();
            try {
                bodyObj.put("mission_tag_name", mission_tag_name);
                bodyObj.put("fixed_step_num", fixed_step_num);
                bodyObj.put("asynchronous", asynchronous);
            } catch (JSONException e) {
                // JSONをつくるときにエラーが起こった、バグ
                responseDelegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));

                // Returning here keeps the outer catch from also reporting invalid JSON, so the
                // caller gets exactly one failure, as an internal client error.
                return sequence;
            }

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(bodyObj.toString()))
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            // Any exception in the outer try ends up here, not only a parse error: a missing key,
            // a value of the wrong type, or an exception raised while building or sending the
            // request. All are reported as invalid JSON for this query.
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoMembersPostMissionProgressByRelativeStep(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            String mission_tag_name = obj.getString("mission_tag_name");
            int relative_step_num = obj.getInt("relative_step_num");
            boolean asynchronous = obj.getBoolean("asynchronous");
            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            // Shares its path with the fixed-step call; relative_step_num in the body is what sets
            // the two apart.
            requestUrl.append("/v2/players/@me/missions/progress");
            requestUrl.append(urlQuery);

            JSONObject bodyObj = new JSONObject();
            try {
                bodyObj.put("mission_tag_name", mission_tag_name);
                bodyObj.put("relative_step_num", relative_step_num);
                bodyObj.put("asynchronous", asynchronous);
            } catch (JSONException e) {
                // JSONをつくるときにエラーが起こった、バグ
                responseDelegate.fail(ApiError.create(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));

                return sequence;
            }
            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(bodyObj.toString()))
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoMasterGetDistributionSchedulesByLabel(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            int label = obj.getInt("label");
            PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // Example: label 5 gives "/v1/schedules?label=5".
            String urlQuery = "?label=" + label;

            requestUrl.append("/v1/schedules");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    /**
     * Nothing is parsed here, so every call sends the same request and errors come only through
     * the delegate.
     */
    public static int sakashoMasterGetDistributionSchedules(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";

        requestUrl.append("/v1/schedules");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setUrl(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        return sequence;
    }

    public static int sakashoMasterGetMastersByLabel(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            JSONArray labelArray = obj.getJSONArray("labels");

            int[] labels = new int[labelArray.length()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = labelArray.getInt(i);
            }

            PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // The labels go into one comma-joined query value. Example: [3, 7] gives
            // "/v1/masters?labels=3,7".
            String urlQuery = "?labels=" + ArrayJoiner.join(labels, ",");

            requestUrl.append("/v1/masters");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoMasterGetMasters(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            JSONArray namesArray = obj.getJSONArray("names");

            String[] names = new String[namesArray.length()];
            for (int i = 0; i < names.length; i++) {
                names[i] = namesArray.getString(i);
            }

            PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // The names go into one comma-joined query value. Example: ["item","shop"] gives
            // "/v1/masters?names=item,shop".
            String urlQuery = "?names=" + ArrayJoiner.join(names, ",");

            requestUrl.append("/v1/masters");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoFriendGetFriendCodeStatus(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            String player_id = obj.getString("player_id");
            String friend_code = obj.getString("friend_code");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            // The delegate exists before this check, so an empty ID fails through it with
            // ILLEGAL_ARGUMENT instead of the invalid-JSON report, and no request is sent.
            try {
                Validate.requireNonEmpty(player_id);
                Validate.requireNonEmpty(friend_code);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // The slashes are added only after the non-empty check, so the check sees the bare
            // values. Example: player_id "p1" and friend_code "c1" give
            // "/v1/players/p1/friend_codes/c1".
            player_id = "/" + player_id;
            friend_code = "/" + friend_code;

            requestUrl.append("/v1/players");
            requestUrl.append(player_id);
            requestUrl.append("/friend_codes");
            requestUrl.append(friend_code);
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    /**
     * Hands off to FriendRequestApi instead of building a request here. All four keys must be
     * present, with channels an array of strings and extra a string, or the call is reported as
     * invalid JSON.
     */
    public static int sakashoFriendSendFriendRequestByFriendCode(int callback, byte[] query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // The bytes are decoded with the platform default charset. The decoded text, not the
        // bytes, is what an invalid-JSON report carries.
        String json = new String(query);
        try {
            JSONObject obj = new JSONObject(json);
            String targetPlayerId = obj.getString("target_player_id");
            String friendCode = obj.getString("friend_code");
            JSONArray jsonChannels = obj.getJSONArray("channels");
            String[] channels = new String[jsonChannels.length()];
            for (int i = 0; i < channels.length; i++) {
                channels[i] = jsonChannels.getString(i);
            }
            String extra = obj.getString("extra");
            BytePassPlatformDelegate callback2 = new BytePassPlatformDelegate(callback, sequence);
            FriendRequestApi.sendFriendRequestWithCode(targetPlayerId, friendCode, channels, extra, callback2);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, json);
        }

        return sequence;
    }

    /**
     * Nothing is parsed and no body is attached. Every call sends the same request.
     */
    public static int sakashoFriendGenerateFriendCode(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";

        requestUrl.append("/v1/friend_code");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setUrl(requestUrl.toString())
                .setMethod(1)
                .send(new CookedResponseDelegate(responseDelegate));

        return sequence;
    }

    public static int sakashoFriendAcceptFriendRequest(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            String target_player_id = obj.getString("target_player_id");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            try {
                Validate.requireNonEmpty(target_player_id);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // Added after the check so the check sees the bare ID. Example: "p9" gives
            // "/v1/players/@me/friend_requests/p9/approval".
            target_player_id = "/" + target_player_id;

            requestUrl.append("/v1/players/@me/friend_requests");
            requestUrl.append(target_player_id);
            requestUrl.append("/approval");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                .setMethod(2)
                .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    public static int sakashoFriendGetFriendsByTargetPlayerIds(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            JSONArray jsonTarget_player_ids = obj.getJSONArray("target_player_ids");
            String[] target_player_ids = new String[jsonTarget_player_ids.length()];
            for (int i = 0; i < target_player_ids.length; i++) {
                target_player_ids[i] = jsonTarget_player_ids.getString(i);
            }

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            // Every ID must be non-empty. A single empty entry fails the whole call with
            // ILLEGAL_ARGUMENT before any request goes out.
            try {
                Validate.requireAllNonEmpty(target_player_ids);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // All IDs share one path segment. Example: ["a","b"] gives
            // "/v2/players/@me/friends/a,b".
            urlQuery = "/" + ArrayJoiner.join(target_player_ids, ",");

            requestUrl.append("/v2/players/@me/friends");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    /**
     * Nothing is parsed here, so this call never reports invalid JSON.
     */
    public static int sakashoFriendGetFriendNumIncentives(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";

        requestUrl.append("/v1/friend_num_incentives");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setUrl(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        return sequence;
    }

    public static int sakashoFriendGetFriendsByPlayerId(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            String player_id = obj.getString("player_id");
            int page = obj.getInt("page");
            int ipp = obj.getInt("ipp");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // Built before the player_id check but used only if the check passes. Example:
            // player_id "p1", page 2, ipp 50 give "/v2/players/p1/friends?page=2&ipp=50".
            String urlQuery = "?page=" + page + "&ipp=" + ipp;

            try {
                Validate.requireNonEmpty(player_id);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            player_id = "/" + player_id;

            requestUrl.append("/v2/players");
            requestUrl.append(player_id);
            requestUrl.append("/friends");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoFriendRefuseFriendRequest(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            String target_player_id = obj.getString("target_player_id");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            try {
                Validate.requireNonEmpty(target_player_id);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // Example: "p9" gives "/v1/players/@me/friend_requests/p9/refusal".
            target_player_id = "/" + target_player_id;

            requestUrl.append("/v1/players/@me/friend_requests");
            requestUrl.append(target_player_id);
            requestUrl.append("/refusal");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(2)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    public static int sakashoFriendDeleteFriendRequest(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            String target_player_id = obj.getString("target_player_id");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            try {
                Validate.requireNonEmpty(target_player_id);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // Same path as approval and refusal but with no suffix. Example: "p9" gives
            // "/v1/players/@me/friend_requests/p9".
            target_player_id = "/" + target_player_id;

            requestUrl.append("/v1/players/@me/friend_requests");
            requestUrl.append(target_player_id);
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(3)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    /**
     * Like the friend-code variant but without friend_code. target_player_id, channels and extra
     * must all be present.
     */
    public static int sakashoFriendSendFriendRequest(int callback, byte[] query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        // Decoded with the platform default charset. The invalid-JSON report below receives this
        // text.
        String json = new String(query);
        try {
            JSONObject obj = new JSONObject(json);
            String targetPlayerId = obj.getString("target_player_id");
            JSONArray jsonChannels = obj.getJSONArray("channels");
            String[] channels = new String[jsonChannels.length()];
            for (int i = 0; i < channels.length; i++) {
                channels[i] = jsonChannels.getString(i);
            }
            String extra = obj.getString("extra");
            BytePassPlatformDelegate callback2 = new BytePassPlatformDelegate(callback, sequence);
            FriendRequestApi.sendFriendRequestChannels(targetPlayerId, channels, extra, callback2);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, json);
        }

        return sequence;
    }

    public static int sakashoFriendGetReceivedRequests(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            String cursor = obj.getString("cursor");
            int ipp = obj.getInt("ipp");

            BytePassPlatformDelegate responseDelegate = new BytePassPlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // cursor is appended exactly as parsed. Example: cursor "abc" and ipp 20 give
            // "/v1/players/@me/friend_requests/received_request?cursor=abc&ipp=20".
            String urlQuery = "?cursor=" + cursor + "&ipp=" + ipp;

            requestUrl.append("/v1/players/@me/friend_requests/received_request");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    public static int sakashoFriendGetSentRequests(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            String cursor = obj.getString("cursor");
            int ipp = obj.getInt("ipp");

            BytePassPlatformDelegate responseDelegate = new BytePassPlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // cursor is appended exactly as parsed. Example: cursor "abc" and ipp 20 give
            // ".../sent_request?cursor=abc&ipp=20".
            String urlQuery = "?cursor=" + cursor + "&ipp=" + ipp;

            requestUrl.append("/v1/players/@me/friend_requests/sent_request");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    public static int sakashoFriendDeleteFriend(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            String target_player_id = obj.getString("target_player_id");

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            try {
                Validate.requireNonEmpty(target_player_id);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;

            }
            // Example: "p9" gives "/v1/players/@me/friends/p9".
            target_player_id = "/" + target_player_id;

            requestUrl.append("/v1/players/@me/friends");
            requestUrl.append(target_player_id);
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(3)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    public static int sakashoFriendGetFriends(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            int page = obj.getInt("page");
            int ipp = obj.getInt("ipp");

            PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            // Example: page 2 and ipp 50 give "/v2/players/@me/friends?page=2&ipp=50".
            String urlQuery = "?page=" + page + "&ipp=" + ipp;

            requestUrl.append("/v2/players/@me/friends");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

    /**
     * Nothing is parsed here. Errors come only through the response delegate.
     */
    public static int sakashoLoginBonusGetLoginBonusesAndStatuses(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";

        requestUrl.append("/v2/players/@me/login_bonuses");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setUrl(requestUrl.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(responseDelegate));
        return sequence;
    }

    /**
     * Nothing is parsed and no body is attached, so every call sends the same request.
     */
    public static int sakashoLoginBonusSaveLastPlayAll(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        PlatformDelegate responseDelegate = new PlatformDelegate(callback, sequence);
        StringBuilder requestUrl = new StringBuilder();
        String urlQuery = "";


        requestUrl.append("/v2/login_bonuses");
        requestUrl.append(urlQuery);

        SakashoRequest request = new SakashoRequest();
        request.setUrl(requestUrl.toString())
               .setMethod(1)
               .send(new CookedResponseDelegate(responseDelegate));
        return sequence;
    }


    public static int sakashoLoginBonusSaveLastPlay(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            JSONArray jsonSkip_login_bonus_ids = obj.getJSONArray("skip_login_bonus_ids");
            String[] skip_login_bonus_ids = new String[jsonSkip_login_bonus_ids.length()];
            for (int i = 0; i < skip_login_bonus_ids.length; i++) {
                skip_login_bonus_ids[i] = jsonSkip_login_bonus_ids.getString(i);
            }

            PlatformDelegate delegate = new PlatformDelegate(callback, sequence);
            // The skip IDs go to LoginBonusRequests rather than into a URL built here. A missing
            // key or a non-string entry is reported as invalid JSON.
            LoginBonusRequests.saveLastPlay(skip_login_bonus_ids, delegate);
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }
        return sequence;
    }

    public static int sakashoLoginBonusGetLoginBonusStatuses(int callback, String query) {
        int sequence = 0;
        if (callback > 0) {
            sequence = SakashoSystem.nextSequence();
        }

        try {
            JSONObject obj = new JSONObject(query);
            JSONArray jsonIds = obj.getJSONArray("ids");
            String[] ids = new String[jsonIds.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = jsonIds.getString(i);
            }

            ResponseHandler responseDelegate = new PlatformDelegate(callback, sequence);
            StringBuilder requestUrl = new StringBuilder();
            String urlQuery = "";

            try {
                // Every ID must be non-empty. One empty entry fails the call with ILLEGAL_ARGUMENT
                // and nothing is sent.
                Validate.requireAllNonEmpty(ids);
            } catch (IllegalArgumentException e) {
                responseDelegate.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // All IDs share one path segment. Example: ["x","y"] gives
            // "/v2/players/@me/login_bonuses/x,y".
            urlQuery = "/" + ArrayJoiner.join(ids, ",");

            requestUrl.append("/v2/players/@me/login_bonuses");
            requestUrl.append(urlQuery);

            SakashoRequest request = new SakashoRequest();
            request.setUrl(requestUrl.toString())
                    .setMethod(0)
                    .send(new CookedResponseDelegate(responseDelegate));
        } catch (Exception e) {
            ErrorResponses.reportInvalidJson(callback, sequence, query);
        }

        return sequence;
    }

}
