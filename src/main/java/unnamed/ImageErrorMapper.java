/*
 * Maps image-store errors to API errors. For an NPF_ERROR, status 413 and status 400 both become
 * BAD_REQUEST with different messages, and any other type or status yields null.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;

final class ImageErrorMapper extends ErrorResolver {
	final ImageStoreCallback outer;
	ImageErrorMapper(ImageStoreCallback outer) {
		this.outer = outer;
	}
	@Override
	public final ApiError findError(int status, NPFError.ErrorType errorType) {
		if (errorType != NPFError.ErrorType.NPF_ERROR) {
			return null;
		}

		switch (status) {
			case 413:
				return new ApiError(ApiErrors.BAD_REQUEST, "REQUEST_ENTITY_TOO_LARGE");
			case 400:
				return new ApiError(ApiErrors.BAD_REQUEST, "INVALID_IMAGE_FORMAT");
			default:
				return null;
		}
	}
}
