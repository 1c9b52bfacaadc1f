package com.jaldavan.npf.sdk.audit;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.util.Logger;
import com.jaldavan.npf.sdk.internal.http.HttpClient;
import com.jaldavan.npf.sdk.internal.impl.BaaSAuthError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * A simple class for report types.
 * </p>
 */
public class ReportType {
    private static final String TAG = ReportType.class.getSimpleName();
    /**
     * Filled only through the package constructor from a server reply; there are no setters.
     */
    private String reportTypeId;
    private String reportTypeName;
    private String language;

    /**
     * A callback that is used to return the result of retrieving report types when it completes.
     */
    public interface RetrievingCallback {
        /**
         * Returns the result of retrieving report types in list format or <code>NPFError</code> when
         * the retrieving process completes.
         *
         * @param result a list of {@link ReportType}.
         * @param error  an error of retrieving report types.
         */
        void onComplete(List<ReportType> result, NPFError error);
    }

    /**
     * Hides the constructor.
     */
    ReportType(String reportTypeId, String reportTypeName, String language) {
        this.reportTypeId = reportTypeId;
        this.reportTypeName = reportTypeName;
        this.language = language;
    }

    /**
     * Returns the report type ID.
     *
     * @return the report type ID.
     */
    public String getReportTypeId() {
        return reportTypeId;
    }

    /**
     * Returns the report type name.
     *
     * @return the report type name.
     */
    public String getReportTypeName() {
        return reportTypeName;
    }

    /**
     * Returns the language.
     *
     * @return the language.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Retrieves the report types in list format.
     *
     * @param language the locale ID to be included in the result. It can be null. For example, specify "ja" for Japanese, "en_US" for English(US), and "es_ES" for Spanish(Spain), respectively. If null or empty, no language is sent.
     * @param callback a callback to receive the result of this operation.
     */
    public static void getAsList(final String language, final RetrievingCallback callback) {
        Logger.log(TAG, "ReportType.getAsList() is called");
        String apiPath = ApiUrls.getBasePath() + "/report_types";

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + NPFSDK.getCurrentBaaSUser().getAccessToken());

        HashMap<String, String> queryParams = new HashMap<>();
        // A null or empty language sends no language parameter at all.
        if (language != null && !language.isEmpty()) {
            // Every underscore becomes a hyphen, so "en_US" is sent as "en-US" and "es_ES" as
            // "es-ES"; "ja" is unchanged.
            queryParams.put("language", language.replace("_", "-"));
        }

        // GET with no body; the content type is still passed.
        HttpClient.request(
                "GET", "https", ApiUrls.getHost(), apiPath, headers, queryParams, "application/json",
                null, new HttpClient.HttpCallback() {
                    @Override
                    public void onResponse(int statusCode, Map<String, List<String>> headers,
                                           String response) {
                        if (statusCode >= 200 && statusCode < 300) {
                            // The list reaches the callback only once every item parses. A single
                            // bad item yields an error and no partial list.
                            ArrayList<ReportType> results = new ArrayList<>();
                            try {
                                // The body must be an object holding an "items" array, and each
                                // item needs id, name and language.
                                JSONObject object = new JSONObject(response);
                                JSONArray jsonArray = object.getJSONArray("items");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    results.add(new ReportType(jsonObject.getString("id"),
                                            jsonObject.getString("name"),
                                            jsonObject.getString("language")
                                    ));
                                }
                                // An empty "items" array gives an empty list and a null error.
                                if (callback != null) {
                                    callback.onComplete(results, null);
                                }
                            } catch (JSONException e) {
                                // The 500 is set locally for an unreadable 2xx body; it is not a
                                // status the server returned.
                                BaaSAuthError error = new BaaSAuthError(
                                        NPFError.ErrorType.NPF_ERROR, 500, e.getLocalizedMessage()
                                );
                                if (callback != null) {
                                    callback.onComplete(null, error);
                                }
                            }
                        } else {
                            NPFError.ErrorType errorType = NPFError.ErrorType.NPF_ERROR;
                            // A status code of 0 is reported as a network error.
                            if (statusCode == 0) {
                                errorType = NPFError.ErrorType.NETWORK_ERROR;
                            }
                            // The raw response body becomes the error message.
                            BaaSAuthError error = new BaaSAuthError(errorType, statusCode,
                                    response);
                            if (callback != null) {
                                callback.onComplete(null, error);
                            }
                        }
                    }
                }, true
        );
    }
}
