package jp.obtarel.sakasho.core;

import com.norvomex.sdk.friends.FriendCandidate;
import jp.obtarel.sakasho.core.delegate.BytePassPlatformDelegate;
import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlbumApi;
import unnamed.PlayerListCallback;
import unnamed.ImageUploader;
import unnamed.SnsLinkRequests;
import unnamed.ResponseHandler;
import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.JsonUtils;
import unnamed.Validate;
import unnamed.ErrorResponses;
import unnamed.ArrayJoiner;

/**
 * Static entry points that turn a JSON argument string into one server or SDK call. Every method
 * returns the sequence it handed to its delegate, so the caller can pair a reply with the call
 * that caused it. A handlerId of 0 or less yields sequence 0 and consumes no sequence number.
 */
class PlatformBridge {
    private static final String TAG = PlatformBridge.class.getSimpleName();

    public static int sakashoMiiEncryptWithJsonData(int handlerId, String data) {
        int sequence = 0;
        // Only a positive handlerId draws a new sequence. Several calls made with handlerId <= 0
        // therefore all report sequence 0 and cannot be told apart by it.
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // Both keys are required, and getString throws when either is missing. This sends the
            // same encrypt path as sakashoMiiEncrypt, with json_data added to the body.
            String storeData = json.getString("store_data");
            String jsonData = json.getString("json_data");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/mii_data_encryption/encrypt");
            JSONObject requestJson = new JSONObject();
            // A failure while building the body goes to the handler as INTERNAL_CLIENT_ERROR. The
            // method then returns before any request is sent, so the caller gets exactly one
            // outcome.
            try {
                requestJson.put("store_data", storeData);
                requestJson.put("json_data", jsonData);
            } catch (JSONException e) {
                handler.fail(ApiError.of(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiDecrypt(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // The input key and the body key are both encrypted_store_data, so the value is
            // forwarded unchanged.
            String json_data = json.getString("encrypted_store_data");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/mii_data_encryption/decrypt");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("encrypted_store_data", json_data);
            } catch (JSONException e) {
                handler.fail(ApiError.of(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    /**
     * Same endpoint as sakashoMiiEncryptWithJsonData, but the body carries only store_data.
     */
    public static int sakashoMiiEncrypt(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String json_data = json.getString("store_data");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/mii_data_encryption/encrypt");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("store_data", json_data);
            } catch (JSONException e) {
                handler.fail(ApiError.of(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiShareMii(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String imageId = json.getString("image_id");
            // The handler is created before the id check so that a rejected id can be reported
            // through it with the same sequence.
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players");
            path.append("/@me");
            path.append("/shared_miis");
            // If this check throws IllegalArgumentException, the handler gets ILLEGAL_ARGUMENT and
            // nothing is sent. The id is added to the path only after it passes, giving
            // /v1/players/@me/shared_miis/<image_id>.
            try {
                Validate.requireNonEmpty(imageId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // The image id becomes one path segment, for example "abc" gives
            // /v1/players/@me/shared_miis/abc. This request has no body.
            path.append("/").append(imageId);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(2)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiUnlockMii(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String playerId = json.getString("player_id");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/miis");
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // The resulting path is /v1/miis/<player_id>/locked. This request has no body.
            path.append("/").append(playerId);
            path.append("/locked");
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(3)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiLockRandomly(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String position = json.getString("position");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/miis");
            path.append("/lock_someone");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("position", position);
            } catch (JSONException e) {
                handler.fail(ApiError.of(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiLockMii(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String playerId = json.getString("player_id");
            String position = json.getString("position");
            // force must be present and readable as a boolean. A missing key fails the whole call
            // through the outer catch.
            boolean force = json.getBoolean("force");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            // This call uses the v2 path, while unlock and the other Mii calls here use v1. The
            // path is built as /v2/miis/<player_id>/locked.
            path.append("/v2/miis");
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            path.append("/").append(playerId);
            path.append("/locked");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("position", position);
                requestJson.put("force", force);
            } catch (JSONException e) {
                handler.fail(ApiError.of(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(2)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiGetMiisByPosition(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String position = json.getString("position");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/miis");
            // The position goes into the query string exactly as received, with no check, for
            // example "3" gives /v1/miis?position=3.
            path.append("?position=").append(position);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoMiiGetMiisByPlayerId(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String playerId = json.getString("player_id");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/miis");
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            path.append("/").append(playerId);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoEmotionalTagAddEmotionalTagsFromText(int handlerId, byte[] bytes) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        // The bytes are decoded with the platform default charset before parsing. This decoded
        // string is also what the outer catch reports.
        String data = new String(bytes);
        try {
            JSONObject json = new JSONObject(data);
            String text = json.getString("text");
            String lang = json.getString("lang");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/emotional_tags");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("text", text);
                requestJson.put("lang", lang);
            } catch (JSONException e) {
                handler.fail(ApiError.of(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(1)
                .setBody(new CookedRequestBody(requestJson.toString()))
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumGetOrCreateCopy(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // album_id is required, and the call is delegated to AlbumApi with this call's
            // sequence.
            AlbumApi.getCopiedAlbumV2(json.getString("album_id"),
                                      new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumGetCopy(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            AlbumApi.getCopiedAlbum(json.getString("album_id"),
                                    new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumCreateCopy(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // All three ids are required, and they are passed in the order album, album image,
            // background image.
            AlbumApi.copyAlbum(json.getString("album_id"),
                               json.getString("album_image_id"),
                               json.getString("background_image_id"),
                               new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumCreateAlbumAndSave(int handlerId, byte[] bytes) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        // Decoding happens outside the try, so an exception from it is not turned into an
        // invalid-JSON report.
        String data = new String(bytes);
        try {
            JSONObject json = new JSONObject(data);
            // Every field is read with a null default, so a missing key passes null on rather than
            // failing. Only category is read as an integer.
            AlbumApi.createAlbumAndPlayerData(JsonUtils.optStringOrNull(json, "backgroundImageId", null),
                                              JsonUtils.optStringOrNull(json, "albumImageId", null),
                                              JsonUtils.optStringOrNull(json, "serif", null),
                                              JsonUtils.optStringOrNull(json, "extraJson", null),
                                              JsonUtils.optIntegerOrNull(json, "category"),
                                              JsonUtils.optStringOrNull(json, "parentAlbumId", null),
                                              JsonUtils.optStringOrNull(json, "playerData", null),
                                              JsonUtils.optStringOrNull(json, "renderer", null),
                                              new BytePassPlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumGetAlbumRecordsByCategory(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // page, ipp and category must all be present as integers, and they are passed in that
            // order.
            int i = json.getInt("page");
            int j = json.getInt("ipp");
            int k = json.getInt("category");
            AlbumApi.listAlbumsByCategory(i, j, k, new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoAlbumPublish(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            AlbumApi.deleteAlbum(json.getString("id"), new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    /**
     * Unlike the other entry points, the byte array comes first and the handler id second. There
     * is no JSON parsing and no catch, so the bytes go to the uploader as given.
     */
    public static int sakashoImageUploadImage(byte[] bytes, int handlerId) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        ImageUploader.uploadImage(bytes, new PlatformDelegate(handlerId, sequence));
        return sequence;
    }

    public static int sakashoPlayerLastUpdateGetPlayerLastUpdates(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // Every element is read with getString. A missing array or an unreadable element ends
            // in the outer catch before any handler exists.
            JSONArray arr = json.getJSONArray("player_ids");
            String[] playerIds = new String[arr.length()];
            for (int i = 0; i < playerIds.length; i++) {
                playerIds[i] = arr.getString(i);
            }
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players");
            try {
                // One rejected id fails the whole request with ILLEGAL_ARGUMENT, and nothing is
                // sent.
                Validate.requireAllNonEmpty(playerIds);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // All ids share one comma-joined path segment, for example ["a1","b2"] gives
            // /v1/players/a1,b2/last_updates.
            path.append("/").append(ArrayJoiner.join(playerIds, ","));
            path.append("/last_updates");
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoBlockedPlayerDeleteBlockedPlayer(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String targetPlayerId = json.getString("target_player_id");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players");
            path.append("/@me");
            path.append("/blocked_players");
            try {
                Validate.requireNonEmpty(targetPlayerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // Create and delete use the same path /v1/players/@me/blocked_players/<id> and differ
            // only in the method code.
            path.append("/").append(targetPlayerId);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(3)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoBlockedPlayerGetBlockedPlayers(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // page and ipp must both be integers. A missing key fails through the outer catch.
            int page = json.getInt("page");
            int ipp = json.getInt("ipp");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players");
            path.append("/@me");
            path.append("/blocked_players");
            // page and ipp are written as plain integers with no range check, for example page 2
            // and ipp 20 give ?page=2&ipp=20.
            path.append("?page=").append(page);
            path.append("&ipp=").append(ipp);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoBlockedPlayerCreateBlockedPlayer(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String targetPlayerId = json.getString("target_player_id");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/players");
            path.append("/@me");
            path.append("/blocked_players");
            try {
                Validate.requireNonEmpty(targetPlayerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            path.append("/").append(targetPlayerId);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(2)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    /**
     * Unlike the other entry points, this one takes plain arguments instead of a JSON string, so
     * it has no parsing step and no invalid-JSON report.
     */
    public static int sakashoFaceToFaceAuthenticationSearch(int relation,
                                                            double latitude,
                                                            double longitude,
                                                            int page,
                                                            int ipp,
                                                            String[] outPlayerIds,
                                                            int handlerId) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        // The handler is built before validation so that a rejected id list is reported with this
        // call's sequence.
        ResponseHandler handler = new PlatformDelegate(handlerId, sequence, true);
        try {
            // Every entry in outPlayerIds is checked before the search starts. One rejected entry
            // fails the call with ILLEGAL_ARGUMENT, and the search is not run.
            Validate.requireAllNonEmpty(outPlayerIds);
        } catch (IllegalArgumentException e) {
            handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
            return sequence;
        }
        FriendCandidate.search(relation,
                               latitude,
                               longitude,
                               false,
                               page,
                               ipp,
                               new PlayerListCallback(handler, outPlayerIds));
        return sequence;
    }

    public static int sakashoFriendSuggestionGetFriendSuggestionByPlayer(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // The id check runs after the path prefix is built but before the id is added. The
            // full path is /v2/players/@me/friend_suggestions/<player_id>.
            String playerId = json.getString("player_id");
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v2/players");
            path.append("/@me");
            path.append("/friend_suggestions");
            try {
                Validate.requireNonEmpty(playerId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            path.append("/").append(playerId);
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    public static int sakashoFriendSuggestionGetFriendSuggestions(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            // filter_channels is required. The channels are comma-joined into one query value, for
            // example ["x","y"] gives ?filter_channels=x,y. The channels are not validated.
            JSONArray arr = json.getJSONArray("filter_channels");
            String[] filterChannels = new String[arr.length()];
            for (int i = 0; i < filterChannels.length; i++) {
                filterChannels[i] = arr.getString(i);
            }
            ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v2/players");
            path.append("/@me");
            path.append("/friend_suggestions");
            path.append("?filter_channels=").append(ArrayJoiner.join(filterChannels, ","));
            new SakashoRequest()
                .setPath(path.toString())
                .setMethod(0)
                .send(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    /**
     * data is ignored, and nothing before the send can throw a parse error, so there is no try
     * here.
     */
    public static int sakashoFriendSuggestionGetPickupFriendSuggestions(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
        StringBuilder path = new StringBuilder();
        path.append("/v2/players");
        path.append("/@me");
        path.append("/friend_suggestions");
        path.append("/pickup");
        new SakashoRequest()
            .setPath(path.toString())
            .setMethod(0)
            .send(new CookedResponseDelegate(handler));
        return sequence;
    }

    /**
     * All five keys are required. The friend ids are copied into a String array in order, and both
     * force flags must be booleans.
     */
    public static int sakashoSnsLinkFacebook(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        try {
            JSONObject json = new JSONObject(data);
            String accessToken = json.getString("access_token");
            String selfFacebookUserId = json.getString("self_facebook_user_id");
            JSONArray arr = json.getJSONArray("friends_facebook_user_ids");
            String[] friendsFacebookUserIds = new String[arr.length()];
            for (int i = 0; i < friendsFacebookUserIds.length; i++) {
                friendsFacebookUserIds[i] = arr.getString(i);
            }
            boolean forceOptionOtherAccountUsed = json.getBoolean("force_option_other_account_used");
            boolean forceOptionAlreadyUsedByOthers = json.getBoolean("force_option_already_used_by_others");
            SnsLinkRequests.linkFacebookV2(accessToken,
                                           selfFacebookUserId,
                                           friendsFacebookUserIds,
                                           forceOptionOtherAccountUsed,
                                           forceOptionAlreadyUsedByOthers,
                                           new PlatformDelegate(handlerId, sequence));
        } catch (Exception e) {
            String tag = TAG;
            Object[] objArr = new Object[1];
            objArr[0] = data;
            ErrorResponses.reportInvalidJson(handlerId, sequence, data);
        }
        return sequence;
    }

    /**
     * data is ignored. Unlinking sends a request with no body to /v1/sns/twitter/link.
     */
    public static int sakashoSnsUnlinkTwitter(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
        StringBuilder path = new StringBuilder();
        path.append("/v1/sns");
        path.append("/twitter");
        path.append("/link");
        new SakashoRequest()
            .setPath(path.toString())
            .setMethod(3)
            .send(new CookedResponseDelegate(handler));
        return sequence;
    }

    /**
     * data is ignored. This mirrors the Twitter unlink with the facebook path segment.
     */
    public static int sakashoSnsUnlinkFacebook(int handlerId, String data) {
        int sequence = 0;
        if (handlerId > 0) {
            sequence = SakashoSystem.nextSequence();
        }
        ResponseHandler handler = new PlatformDelegate(handlerId, sequence);
        StringBuilder path = new StringBuilder();
        path.append("/v1/sns");
        path.append("/facebook");
        path.append("/link");
        new SakashoRequest()
            .setPath(path.toString())
            .setMethod(3)
            .send(new CookedResponseDelegate(handler));
        return sequence;
    }
}
