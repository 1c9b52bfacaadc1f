/*
 * Handles the result of switching the BaaS user by Nintendo Account and reports it to a
 * FujiyamaAuthorizeDelegate and the native BaaS handler. A cancelled switch and a completed,
 * matching switch both authorize the delegate, reset the request session and send the native auth
 * update. Other errors and a mismatched account fail instead. Every exit re-enables automatic BaaS
 * auth updates.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import jp.obtarel.sakasho.core.SakashoNPFSDKCallbackHandler;
import jp.obtarel.sakasho.core.delegate.FujiyamaAuthorizeDelegate;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class SwitchAccountCallback implements BaaSUser.SwitchByNintendoAccountCallback {
	final FujiyamaAuthorizeDelegate delegate;
	final String linkedAccountId;
	SwitchAccountCallback(FujiyamaAuthorizeDelegate delegate, String linkedAccountId) {
		this.delegate = delegate;
		this.linkedAccountId = linkedAccountId;
	}

	@Override
	public final void onComplete(String before, String after, NintendoAccount nintendoAccount, NPFError error) {
		if (error != null) {
			NPFError.ErrorType errorType = error.getErrorType();
			// A PROCESS_CANCEL is handled as success with type "authorized", and it passes along
			// whatever nintendoAccount came with the error.
			if (errorType == NPFError.ErrorType.PROCESS_CANCEL) {
				JSONObject json = new JSONObject();
				try {
					json.put("type", "authorized");
				} catch (JSONException e) {
				}
				delegate.authorize(nintendoAccount, json.toString());
				// On both success paths, the session reset comes after authorize and before the
				// native update.
				SakashoRequest.resetSession();
				SakashoNPFSDKCallbackHandler.nativeBaaSAuthUpdate(NPFSDK.getCurrentBaaSUser());
				NPFSDK.disableAutoBaaSAuthUpdate(false);
				return;
			} else {
				// Other errors go to both the delegate and the native error callback with the same
				// ApiError.
				ApiError apiError = new ApiError(error);
				delegate.fail(apiError);
				SakashoNPFSDKCallbackHandler.nativeBaaSAuthError(apiError.getStatus(), apiError.toJsonString());
				NPFSDK.disableAutoBaaSAuthUpdate(false);
				return;
			}
		}
		// Same rule as a fresh authorization: an already linked id must equal the new account's
		// id, or the call fails with CONFLICT.
		if (linkedAccountId != null && !linkedAccountId.equals(nintendoAccount.getNintendoAccountId())){
			ApiError apiError = new ApiError(ApiErrors.CONFLICT, "NINTENDO_USER_NOT_MATCH_LINKED_USER");
			delegate.fail(apiError);
			SakashoNPFSDKCallbackHandler.nativeBaaSAuthError(apiError.getStatus(), apiError.toJsonString());
			NPFSDK.disableAutoBaaSAuthUpdate(false);
			return;
		}

		// With before "u1" and after "u2", the payload is
		// {"type":"switched","switch_result":{"before":"u1","after":"u2"}}.
		JSONObject result = new JSONObject();
		try {
			result.put("type", "switched");

			JSONObject switchResult = new JSONObject();
			// The user ids before and after the switch are reported unchanged.
			switchResult.put("before", before);
			switchResult.put("after", after);

			result.put("switch_result", switchResult);
		} catch (JSONException e) {
		}
		delegate.authorize(nintendoAccount, result.toString());
		SakashoRequest.resetSession();
		SakashoNPFSDKCallbackHandler.nativeBaaSAuthUpdate(NPFSDK.getCurrentBaaSUser());
		// Last step on the success path, matching every other exit of this method.
		NPFSDK.disableAutoBaaSAuthUpdate(false);
	}
}
