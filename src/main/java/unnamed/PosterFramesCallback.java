/*
 * Parses the response of a frame purchase and rewraps it for the original handler as {"result":
 * <result>, "poster_frames": [...]}, where result is the label chosen by the caller of
 * purchasePosterFrame. Failures, status and finish pass straight through to that handler.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PosterFramesCallback extends ResponseHandler {
    final ResponseHandler parent;
    final String result;

    PosterFramesCallback(ResponseHandler parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void onSuccess(byte[] response) {
        String text = ArrayJoiner.toUtf8String(response);
        JSONObject obj;
        try {
            obj = new JSONObject(text);
        } catch (JSONException e) {
            // Unparseable text goes to ErrorResponses together with the raw text, and nothing else
            // is called.
            ErrorResponses.sendInvalidJsonError(this.parent, text);
            return;
        }
        JSONArray posterFrames;
        try {
            posterFrames = obj.getJSONArray("poster_frames");
        } catch (JSONException e) {
            // A body without a poster_frames array, for example {"frames":[]}, fails with
            // INTERNAL_CLIENT_ERROR.
            this.parent.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "key poster_frames not found"));
            return;
        }
        byte[] resultBytes = PosterRequests.buildRecoveryResult(this.result, posterFrames);
        this.parent.onSuccess(resultBytes);
    }

    @Override
    public final void onFailure(ApiError error, byte[] errorResponse) {
        this.parent.onFailure(error, errorResponse);
    }

    @Override
    public final int getStatus() {
        return this.parent.getStatus();
    }

    @Override
    public final void onFinish() {
        this.parent.onFinish();
    }
}
