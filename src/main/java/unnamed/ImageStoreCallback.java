/*
 * Completes an image upload for a ResponseHandler. Errors go through ApiError.fromNpfError with
 * ImageErrorMapper. On success, the stored image's metadata is copied into a JSON object and
 * handed to onSuccess as bytes.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.audit.ImageData;

import org.json.JSONException;
import org.json.JSONObject;

final class ImageStoreCallback implements ImageData.StoreImageCallback {
	private ResponseHandler callback = null;

	public ImageStoreCallback(ResponseHandler callback) {
		this.callback = callback;
	}

	@Override
	public final void onComplete(ImageData imageData, NPFError error) {
		if(error != null) {
			// The mapper supplies the size and format messages for statuses 413 and 400.
			ApiError err = ApiError.fromNpfError(error, new ImageErrorMapper(this));
			callback.fail(err);
		} else {
			JSONObject result = new JSONObject();
			try {
				result.put("created_at", imageData.getCreatedAt());
				result.put("format",       imageData.getFormat());
				result.put("height",       imageData.getHeight());
				result.put("width",        imageData.getWidth());
				result.put("image_id",     imageData.getImageId());
				result.put("url",          imageData.getUrl());
			} catch (JSONException e) {
				// A failed field copy reports the exception text and returns, so onSuccess is not
				// called.
				callback.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json: " + e));
				return;
			}
			// Bytes use the platform default charset, and onFinish is not called by this class.
			callback.onSuccess(result.toString().getBytes());
		}
	}
}
