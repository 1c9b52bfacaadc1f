/*
 * Links the player to Twitter or Facebook accounts by sending the player's own account id, friend
 * account ids and two force options as a JSON body. The v2 variants add access credentials to the
 * same body and use v2 paths. Each method sends one request whose answer reaches the
 * ResponseHandler through CookedResponseDelegate; a JSONException instead fails that handler with
 * INTERNAL_CLIENT_ERROR without sending anything.
 */
package unnamed;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SnsLinkRequests {

    /**
     * friendUserIds must be non-null; an empty array is sent as [] and ids keep their order.
     */
    public static void linkTwitter(String selfUserId, String[] friendUserIds, boolean forceOtherAccountUsed, boolean forceAlreadyUsedByOthers, ResponseHandler handler) {
        String path = "/v1/sns/twitter/link";
        StringBuilder builder = new StringBuilder().append(path);
        JSONObject json = new JSONObject();
        try {
            json.put("self_twitter_user_id", selfUserId);
            JSONArray friends = new JSONArray();
            // Each friend id is put in array order, e.g. {"a","b"} yields ["a","b"].
            for (int i = 0; i < friendUserIds.length; i++) {
                friends.put(friendUserIds[i]);
            }
            json.put("friends_twitter_user_ids", friends);
            // Both force flags are always sent, true or false; e.g. false and true give
            // "force_option_other_account_used":false and
            // "force_option_already_used_by_others":true.
            json.put("force_option_other_account_used", forceOtherAccountUsed);
            json.put("force_option_already_used_by_others", forceAlreadyUsedByOthers);
            CookedRequestBody body = new CookedRequestBody(json.toString());
            new SakashoRequest().setPath(builder.toString()).setMethod(1).setBody(body).send(new CookedResponseDelegate(handler));
        } catch (JSONException e) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
        }
    }

    /**
     * Same body shape as linkTwitter, with facebook in the key names and in the path.
     */
    public static void linkFacebook(String selfUserId, String[] friendUserIds, boolean forceOtherAccountUsed, boolean forceAlreadyUsedByOthers, ResponseHandler handler) {
        String path = "/v1/sns/facebook/link";
        StringBuilder builder = new StringBuilder().append(path);
        JSONObject json = new JSONObject();
        try {
            // selfUserId is put as given; a null id drops the self_facebook_user_id key rather
            // than failing.
            json.put("self_facebook_user_id", selfUserId);
            JSONArray friends = new JSONArray();
            for (int i = 0; i < friendUserIds.length; i++) {
                friends.put(friendUserIds[i]);
            }
            json.put("friends_facebook_user_ids", friends);
            json.put("force_option_other_account_used", forceOtherAccountUsed);
            json.put("force_option_already_used_by_others", forceAlreadyUsedByOthers);
            CookedRequestBody body = new CookedRequestBody(json.toString());
            new SakashoRequest().setPath(builder.toString()).setMethod(1).setBody(body).send(new CookedResponseDelegate(handler));
        } catch (JSONException e) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
        }
    }

    /**
     * Adds access_token and access_token_secret ahead of the v1 fields; both are put as given, so
     * a null value leaves its key out of the body.
     */
    public static void linkTwitterV2(String accessToken, String accessTokenSecret, String selfUserId, String[] friendUserIds, boolean forceOtherAccountUsed, boolean forceAlreadyUsedByOthers, ResponseHandler handler) {
        String path = "/v2/sns/twitter/link";
        StringBuilder builder = new StringBuilder().append(path);
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", accessToken);
            json.put("access_token_secret", accessTokenSecret);
            json.put("self_twitter_user_id", selfUserId);
            JSONArray friends = new JSONArray();
            for (int i = 0; i < friendUserIds.length; i++) {
                friends.put(friendUserIds[i]);
            }
            json.put("friends_twitter_user_ids", friends);
            json.put("force_option_other_account_used", forceOtherAccountUsed);
            json.put("force_option_already_used_by_others", forceAlreadyUsedByOthers);
            CookedRequestBody body = new CookedRequestBody(json.toString());
            // The request is sent only after every field is put, so a JSONException on any field
            // means nothing reaches the server.
            new SakashoRequest().setPath(builder.toString()).setMethod(1).setBody(body).send(new CookedResponseDelegate(handler));
        } catch (JSONException e) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
        }
    }

    /**
     * Facebook v2 takes only access_token, with no secret, before the v1 fields.
     */
    public static void linkFacebookV2(String accessToken, String selfUserId, String[] friendUserIds, boolean forceOtherAccountUsed, boolean forceAlreadyUsedByOthers, ResponseHandler handler) {
        String path = "/v2/sns/facebook/link";
        StringBuilder builder = new StringBuilder().append(path);
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", accessToken);
            json.put("self_facebook_user_id", selfUserId);
            JSONArray friends = new JSONArray();
            for (int i = 0; i < friendUserIds.length; i++) {
                friends.put(friendUserIds[i]);
            }
            json.put("friends_facebook_user_ids", friends);
            json.put("force_option_other_account_used", forceOtherAccountUsed);
            json.put("force_option_already_used_by_others", forceAlreadyUsedByOthers);
            CookedRequestBody body = new CookedRequestBody(json.toString());
            new SakashoRequest().setPath(builder.toString()).setMethod(1).setBody(body).send(new CookedResponseDelegate(handler));
        } catch (JSONException e) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
        }
    }

}
