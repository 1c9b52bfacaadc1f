/*
 * Delivers the result of reading the current BaaS user's Nintendo Account to a
 * GetNintendoUserDelegate: the account on success, or a mapped ApiError on failure.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import jp.obtarel.sakasho.core.delegate.GetNintendoUserDelegate;

final class RetrieveAccountCallback implements BaaSUser.RetrieveNintendoAccountCallback {
	final GetNintendoUserDelegate delegate;
	RetrieveAccountCallback(GetNintendoUserDelegate delegate) {
		this.delegate = delegate;
	}
	@Override
	public final void onComplete(NintendoAccount account, NPFError error) {
		if (error != null) {
			// The error is also handed to AccountErrorMapper so that a 403 NPF_ERROR can become
			// LOGIN_CANCELLED with the SDK's message.
			ApiError err = ApiError.fromNpfError(error, new AccountErrorMapper(this, error));
			delegate.fail(err);
		} else {
			delegate.sendNintendoUser(account);
		}
	}
}
