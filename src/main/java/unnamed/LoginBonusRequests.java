/*
 * Sends the login bonus request with a body listing bonus ids to skip, and delivers the response
 * or a JSON-building failure to the given ResponseHandler.
 */
package unnamed;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginBonusRequests {

    /**
     * skipLoginBonusIds must be non-null, because only JSONException is caught.
     */
    public static void postLoginBonuses(String[] skipLoginBonusIds, ResponseHandler handler) {
        String path = "/v2/login_bonuses";
        StringBuilder builder = new StringBuilder().append(path);
        JSONObject json = new JSONObject();
        try {
            JSONArray ids = new JSONArray();
            // An empty array still sends {"skip_login_bonus_ids":[]}; ids keep their order and
            // duplicates are sent as given.
            for (int i = 0; i < skipLoginBonusIds.length; i++) {
                ids.put(skipLoginBonusIds[i]);
            }
            json.put("skip_login_bonus_ids", ids);
            CookedRequestBody body = new CookedRequestBody(json.toString());
            new SakashoRequest().setPath(builder.toString()).setMethod(1).setBody(body).send(new CookedResponseDelegate(handler));
        } catch (JSONException e) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
        }
    }
}
