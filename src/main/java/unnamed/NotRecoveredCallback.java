/*
 * Ends a bundle recovery that found no recovered frames by reporting success with the body
 * {"result":"not_recovered","poster_frames":[]}, without any further request; currencyId is
 * ignored.
 */
package unnamed;

import org.json.JSONArray;

final class NotRecoveredCallback extends RecoveryHandler {
    final ResponseHandler parent;

    NotRecoveredCallback(ResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(String currencyId) {
        String result = "not_recovered";
        JSONArray posterFrames = new JSONArray();
        byte[] resultBytes = PosterRequests.buildRecoveryResult(result, posterFrames);
        this.parent.onSuccess(resultBytes);
    }
}
