/*
 * Maps a failed Nintendo Account retrieval to an API error. An NPF_ERROR with status 403 becomes
 * LOGIN_CANCELLED carrying the SDK's message, and any other type or status makes findError return
 * null.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;

final class AccountErrorMapper extends ErrorResolver {
	final RetrieveAccountCallback outer;
	final NPFError error;
	AccountErrorMapper(RetrieveAccountCallback outer, NPFError error) {
		this.outer = outer;
		this.error = error;
	}
	@Override
	public final ApiError findError(int status, NPFError.ErrorType errorType) {
		if (errorType == NPFError.ErrorType.NPF_ERROR && status == 403) {
			return new ApiError(ApiErrors.LOGIN_CANCELLED, error.getErrorMessage());
		} else {
			return null;
		}
	}
}
