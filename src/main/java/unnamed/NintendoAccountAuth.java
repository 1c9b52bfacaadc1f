/*
 * Entry points for linking and reading the current BaaS user's Nintendo Account.
 * authorizeNintendoAccount needs a signed-in user. It turns automatic BaaS auth updates off,
 * converts the extra-parameter JSON to a string map, and then starts either a switch or a fresh
 * authorization. The callback for either one turns updates back on.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.user.BaaSUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.obtarel.sakasho.core.SakashoSystem;
import jp.obtarel.sakasho.core.delegate.FujiyamaAuthorizeDelegate;
import jp.obtarel.sakasho.core.delegate.GetNintendoUserDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public class NintendoAccountAuth {
	public static void authorizeNintendoAccount(String extraParamsJson, boolean noOverwrite, FujiyamaAuthorizeDelegate delegate) {
		BaaSUser baasUser = NPFSDK.getCurrentBaaSUser();
		// Without a user or an id token, the call fails with FORBIDDEN before updates are
		// disabled, so nothing needs restoring.
		if (baasUser == null || baasUser.getIdToken() == null) {
			delegate.fail(new ApiError(ApiErrors.FORBIDDEN, "USER_NOT_AUTHORIZED"));
			return;
		}

		String linkedAccountId = baasUser.getNintendoAccountId();

		// From here on, every exit must re-enable updates: the JSON failure below does it, and the
		// callbacks do it otherwise.
		NPFSDK.disableAutoBaaSAuthUpdate(true);

		List<String> scopes = new ArrayList<String>();
		scopes.add("userinfo.birthday");
		scopes.add("userinfo.mii");

		Map<String, String> extraParams = new HashMap<String, String>();
		try {
			// Each value is read with getString, so {"a":"1"} maps a to "1". Malformed JSON ends
			// the flow with an internal client error.
			JSONObject extras = new JSONObject(extraParamsJson);
			for (Iterator<String> iter = extras.keys(); iter.hasNext(); ) {
				String key = iter.next();
				extraParams.put(key, extras.getString(key));
			}
		} catch (JSONException e) {
			NPFSDK.disableAutoBaaSAuthUpdate(false);
			ApiError error = ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json: " + e);
			delegate.fail(error);
			return;
		}

		// If noOverwrite is true, the current BaaS user is switched; if false, NPFSDK authorizes
		// anew. Both receive the previously linked id for their account match check.
		if (noOverwrite) {
			baasUser.switchByNintendoAccount(SakashoSystem.getActivity(), scopes, extraParams, new SwitchAccountCallback(delegate, linkedAccountId));
		} else {
			NPFSDK.authorizeByNintendoAccount(SakashoSystem.getActivity(), scopes, extraParams, new AuthorizeAccountCallback(delegate, linkedAccountId));
		}
	}

	public static void retrieveNintendoAccount(GetNintendoUserDelegate delegate) {
		// The account or an error arrives at RetrieveAccountCallback, which passes it to the
		// delegate.
		NPFSDK.getCurrentBaaSUser().retrieveNintendoAccount(new RetrieveAccountCallback(delegate));
	}

	/**
	 * Linked means there is a current BaaS user and that user has a non-null Nintendo Account id.
	 */
	public static boolean isNintendoAccountLinked() {
		BaaSUser baasUser = NPFSDK.getCurrentBaaSUser();
		if (baasUser == null || baasUser.getNintendoAccountId() == null) {
			return false;
		} else {
			return true;
		}
	}
}
