/*
 * Receives the outcome of a Nintendo Account authorization and passes it to the waiting
 * FujiyamaAuthorizeDelegate and to the native BaaS handler. Every path, failure or success, ends
 * with NPFSDK.disableAutoBaaSAuthUpdate(false), undoing the disable made just before the
 * authorization started.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import jp.obtarel.sakasho.core.SakashoNPFSDKCallbackHandler;
import jp.obtarel.sakasho.core.delegate.FujiyamaAuthorizeDelegate;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthorizeAccountCallback implements NintendoAccount.AuthorizationCallback {
	final FujiyamaAuthorizeDelegate delegate;
	final String linkedAccountId;
	AuthorizeAccountCallback(FujiyamaAuthorizeDelegate delegate, String linkedAccountId) {
		this.delegate = delegate;
		this.linkedAccountId = linkedAccountId;
	}
	@Override
	public final void onComplete(NintendoAccount account, NPFError error) {
		// An SDK error is wrapped once, and the same ApiError feeds both the delegate and the
		// native error callback.
		if(error != null) {
			ApiError apiError = new ApiError(error);
			delegate.fail(apiError);
			SakashoNPFSDKCallbackHandler.nativeBaaSAuthError(apiError.getStatus(), apiError.toJsonString());
			NPFSDK.disableAutoBaaSAuthUpdate(false);
			return;
		}

		// If the BaaS user was already linked, the authorized account must carry the same id, or
		// the call fails with CONFLICT. A null linkedAccountId accepts any account.
		if (linkedAccountId != null && !linkedAccountId.equals(account.getNintendoAccountId())) {
			ApiError apiError = new ApiError(ApiErrors.CONFLICT, "NINTENDO_USER_NOT_MATCH_LINKED_USER");
			delegate.fail(apiError);
			SakashoNPFSDKCallbackHandler.nativeBaaSAuthError(apiError.getStatus(), apiError.toJsonString());
			NPFSDK.disableAutoBaaSAuthUpdate(false);
			return;
		}

		// The success payload passed to the delegate is {"type":"authorized"}.
		JSONObject json = new JSONObject();
		try {
			json.put("type", "authorized");
		} catch (JSONException e) {
		}
		delegate.authorize(account, json.toString());
		SakashoNPFSDKCallbackHandler.nativeBaaSAuthUpdate(NPFSDK.getCurrentBaaSUser());
		// Updates are re-enabled only after the native side has been told about the current BaaS
		// user.
		NPFSDK.disableAutoBaaSAuthUpdate(false);
	}
}
