/*
 * Starts an image upload by passing the raw bytes to ImageData.storeImageData, and
 * ImageStoreCallback reports the result.
 */
package unnamed;

import com.jaldavan.npf.sdk.audit.ImageData;

public class ImageUploader {
	static final String TAG = ImageUploader.class.getSimpleName();

	public static void uploadImage(byte[] data, ResponseHandler callback) {
		new StringBuilder("dataSize: ").append(data.length);
		ImageData.storeImageData(data, new ImageStoreCallback(callback));
	}
}
