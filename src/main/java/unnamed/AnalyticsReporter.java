package unnamed;

import com.jaldavan.npf.sdk.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
	private static final String TAG = AnalyticsReporter.class.getSimpleName();

	/**
	 * Null or empty label and value are sent as null. Both parses share one try, so a bad label
	 * also leaves value null.
	 */
	public static void reportEvent(String category, String action, String label, String value) {
		JSONObject labelJson = null;
		JSONObject valueJson = null;
		try {
			labelJson = (label != null && !label.isEmpty()) ? new JSONObject(label) : null;
			valueJson = (value != null && !value.isEmpty()) ? new JSONObject(value) : null;
		} catch (JSONException e) {
			// values that could not be parsed are reported as null
		}

		Analytics.reportEvent(category, action, labelJson, valueJson);
	}
}
