/*
 * Reads the answer to the poster frame recovery request and decides how recovery ends: recovered
 * frames go to the original handler, while an empty list hands control to the RecoveryHandler
 * along with the currency id. Failures, status and finish are forwarded to the original handler
 * unchanged.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PosterRecoveryCallback extends ResponseHandler {
    final ResponseHandler parent;
    final RecoveryHandler recovery;
    final String currencyId;

    PosterRecoveryCallback(ResponseHandler parent, RecoveryHandler recovery, String currencyId) {
        this.parent = parent;
        this.recovery = recovery;
        this.currencyId = currencyId;
    }

    @Override
    public final void onSuccess(byte[] response) {
        // Starts as recovered and is cleared only when the frame array is empty.
        int recovered = 1;
        String text = ArrayJoiner.toUtf8String(response);
        JSONObject obj;
        try {
            obj = new JSONObject(text);
        } catch (JSONException e) {
            ErrorResponses.sendInvalidJsonError(this.parent, text);
            return;
        }
        JSONArray posterFrames;
        try {
            posterFrames = obj.getJSONArray("poster_frames");
            // For {"poster_frames":[]} the length is 0, so recovery falls back to the
            // RecoveryHandler instead of reporting success.
            if (posterFrames.length() <= 0) {
                recovered = 0;
            }
        } catch (JSONException e) {
            String logTag = PosterRequests.tag;
            this.parent.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "key poster_frames not found"));
            return;
        }
        if (recovered != 0) {
            String result = "poster_frame_recovered";
            byte[] resultBytes = PosterRequests.buildRecoveryResult(result, posterFrames);
            ResponseHandler handler = this.parent;
            handler.onSuccess(resultBytes);
        } else {
            // Which path follows depends on the handler: RecoverAllCallback tries a purchase, and
            // NotRecoveredCallback reports not_recovered.
            this.recovery.onResult(this.currencyId);
        }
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
