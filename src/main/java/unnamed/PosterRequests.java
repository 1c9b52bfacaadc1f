/*
 * Issues the poster endpoints for players and rooms and drives the multi-step recovery of
 * purchased virtual currency into poster frames. Plain requests send a path, an optional JSON body
 * and a method code through SakashoRequest, routing the answer to the caller's ResponseHandler.
 * Recovery starts at VirtualCurrencyBundle.recoverPurchased with a WalletCallback, then moves
 * through callbacks that end in purchasePosterFrame or in a RecoveryHandler. Outcomes are reported
 * to the same handler, with successes reshaped by buildRecoveryResult.
 */
package unnamed;

import com.jaldavan.npf.sdk.vcm.VirtualCurrencyBundle;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PosterRequests {
    /**
     * Class simple name, read as the log tag by the recovery callbacks.
     */
    final static String tag = PosterRequests.class.getSimpleName();

    /**
     * A playerId that fails validation is reported to the handler as ILLEGAL_ARGUMENT, and the
     * method returns before any request is built.
     */
    public static void postPosters(String playerId, int roomId, ResponseHandler handler) {
        try {
            Validate.requireNonEmpty(playerId);
        } catch (IllegalArgumentException e) {
            handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("/v2/poster/players");
        builder.append("/" + playerId);
        builder.append("/posters");
        // For playerId "abc" and roomId 5 the path is /v2/poster/players/abc/posters?room_id=5;
        // playerId is appended as given.
        builder.append("?room_id=" + roomId);
        String path = builder.toString();
        new SakashoRequest().setPath(path).setMethod(0).send(new CookedResponseDelegate(handler));
    }

    public static void getPosterFrames(ResponseHandler handler) {
        String path = "/v2/poster/players/@me/poster_frames";
        StringBuilder builder = new StringBuilder().append(path);
        new SakashoRequest().setPath(builder.toString()).setMethod(0).send(new CookedResponseDelegate(handler));
    }

    public static void getPosterFrameRestPurchasableNum(ResponseHandler handler) {
        String path = "/v2/poster/players/@me/poster_frame_rest_purchasable_num";
        StringBuilder builder = new StringBuilder().append(path);
        new SakashoRequest().setPath(builder.toString()).setMethod(0).send(new CookedResponseDelegate(handler));
    }

    /**
     * Sends one poster placement with room, place, frame, size, image and extra fields; a
     * JSONException is reported as INTERNAL_CLIENT_ERROR and no request is sent.
     */
    public static void createPoster(int roomId, int placeId, int frameId, int size, String imageId, String extra, ResponseHandler handler) {
        String path = "/v2/poster/players/@me/posters";
        StringBuilder builder = new StringBuilder().append(path);
        JSONObject json = new JSONObject();
        try {
            json.put("room_id", roomId);
            json.put("place_id", placeId);
            json.put("frame_id", frameId);
            json.put("size", size);
            json.put("image_id", imageId);
            json.put("extra", extra);
            CookedRequestBody body = new CookedRequestBody(json.toString());
            new SakashoRequest().setPath(builder.toString()).setMethod(2).setBody(body).send(new CookedResponseDelegate(handler));
        } catch (JSONException e) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
        }
    }

    /**
     * The room and place ids become path segments, e.g. roomId 2 and placeId 4 give
     * .../posters/2/4.
     */
    public static void removePoster(int roomId, int placeId, ResponseHandler handler) {
        String roomPart = "/" + roomId;
        String placePart = "/" + placeId;
        new SakashoRequest().setPath("/v2/poster/players/@me/posters" + roomPart + placePart).setMethod(3).send(new CookedResponseDelegate(handler));
    }

    /**
     * Wraps a result label and a frame array as the success body that the recovery paths deliver,
     * e.g. {"result":"not_recovered","poster_frames":[]}.
     */
    static byte[] buildRecoveryResult(String result, JSONArray posterFrames) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("poster_frames", posterFrames);
        } catch (JSONException e) {
        }
        return json.toString().getBytes();
    }

    /**
     * Buys exactly one frame (purchase_num 1) and lets PosterFramesCallback attach result to the
     * returned frames before the handler sees them.
     */
    static void purchasePosterFrame(String result, ResponseHandler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("purchase_num", 1);
        } catch (JSONException e) {
        }
        new SakashoRequest().setPath("/v2/poster/players/@me/poster_frames").setMethod(1).setBody(new CookedRequestBody(json.toString())).send(new CookedResponseDelegate(new PosterFramesCallback(handler, result)));
    }

    /**
     * Full recovery: when the server recovers no frames, RecoverAllCallback goes on to check
     * bundles and purchase limits and may buy a frame.
     */
    public static void recoverPurchased(String currencyId, ResponseHandler handler) {
        recoverPurchasedWith(currencyId, handler, new RecoverAllCallback(handler));
    }

    private static void recoverPurchasedWith(String currencyId, ResponseHandler handler, RecoveryHandler recovery) {
        VirtualCurrencyBundle.recoverPurchased(new WalletCallback(handler, currencyId, recovery));
    }

    /**
     * Same start as recoverPurchased, but an empty recovery ends at once with not_recovered
     * instead of attempting a purchase.
     */
    public static void recoverPurchasedByBundle(String currencyId, ResponseHandler handler) {
        recoverPurchasedWith(currencyId, handler, new NotRecoveredCallback(handler));
    }

    /**
     * A frameIds array rejected by Validate fails with ILLEGAL_ARGUMENT; otherwise ArrayJoiner
     * joins the ids with commas into a single path segment.
     */
    public static void getPosterFrameInventories(int[] frameIds, ResponseHandler handler) {
        try {
            Validate.requireNonEmptyInts(frameIds);
        } catch (IllegalArgumentException e) {
            handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
            return;
        }
        String slash = "/";
        String joined = ArrayJoiner.join(frameIds, ",");
        String idsPart = slash + joined;
        new SakashoRequest().setPath("/v2/poster/players/@me/poster_frame_inventories" + idsPart).setMethod(1).send(new CookedResponseDelegate(handler));
    }

    public static void getPosterById(int id, ResponseHandler handler) {
        String idPart = "/" + id;
        new SakashoRequest().setPath("/v2/poster/players/@me/posters" + idPart).setMethod(3).send(new CookedResponseDelegate(handler));
    }

    /**
     * The caller supplies the whole JSON body as a string, and it is sent unchanged.
     */
    public static void createPostersMulti(String json, ResponseHandler handler) {
        new SakashoRequest().setPath("/v2/poster/players/@me/posters_multi").setMethod(2).setBody(new CookedRequestBody(json)).send(new CookedResponseDelegate(handler));
    }

    /**
     * Same body as createPoster, plus album_id.
     */
    public static void createPosterWithAlbum(int roomId, int placeId, int frameId, int size, String imageId, String extra, String albumId, ResponseHandler handler) {
        String path = "/v2/poster/players/@me/posters";
        StringBuilder builder = new StringBuilder().append(path);
        JSONObject json = new JSONObject();
        try {
            json.put("room_id", roomId);
            json.put("place_id", placeId);
            json.put("frame_id", frameId);
            json.put("size", size);
            json.put("image_id", imageId);
            json.put("extra", extra);
            json.put("album_id", albumId);
            CookedRequestBody body = new CookedRequestBody(json.toString());
            new SakashoRequest().setPath(builder.toString()).setMethod(2).setBody(body).send(new CookedResponseDelegate(handler));
        } catch (JSONException e) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
        }
    }
}
