package unnamed;

import com.jaldavan.npf.sdk.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
	private static final String TAG = AnalyticsReporter.class.getSimpleName();

	/**
	 * Null or empty value3 and value4 are sent as null. Both parses share one try, so a bad value3
	 * also leaves value4 null.
	 */
	public static void reportEvent(String value1, String value2, String value3, String value4) {
		JSONObject jsonValue3 = null;
		JSONObject jsonValue4 = null;
		try {
			jsonValue3 = (value3 != null && !value3.isEmpty()) ? new JSONObject(value3) : null;
			jsonValue4 = (value4 != null && !value4.isEmpty()) ? new JSONObject(value4) : null;
		} catch (JSONException e) {
			// values that could not be parsed are reported as null
		}

		Analytics.reportEvent(value1, value2, jsonValue3, jsonValue4);
	}
}
