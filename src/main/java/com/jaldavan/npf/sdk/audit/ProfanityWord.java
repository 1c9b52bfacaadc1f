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
 * A simple class for profanity words and information about the result of inspection.
 * </p>
 */
public class ProfanityWord {
    private static final String TAG = ProfanityWord.class.getSimpleName();

    /**
     * Represents the result of inspection on the server side.
     */
    public enum ProfanityCheckStatus {
        /**
         * A value that represents status that is not checked yet.
         */
        UNCHECKED(-1),
        /**
         * A value that represents invalid words.
         */
        INVALID(0),
        /**
         * A value that represents valid words.
         */
        VALID(1);

        /**
         * UNCHECKED (-1) is what a word built by the public constructor keeps. Results from
         * checkProfanityWord are only ever VALID or INVALID.
         */
        private int value;

        ProfanityCheckStatus(int value) {
            this.value = value;
        }

        /**
         * Returns the value of {@link ProfanityCheckStatus} in integer format.
         *
         * @return the value of {@link ProfanityCheckStatus} in integer format.
         */
        public int getInt() {
            return value;
        }
    }

    /**
     * Represents dictionary type.
     */
    public enum ProfanityDictionaryType {
        /**
         * A value that represents the nickname dictionary.
         */
        NICKNAME(0),
        /**
         * A value that represents the common dictionary.
         */
        COMMON(1);

        /**
         * The request and response in checkProfanityWord use the strings "nickname" and "common",
         * not these ints.
         */
        private int value;

        ProfanityDictionaryType(int value) {
            this.value = value;
        }

        /**
         * Returns the value of {@link ProfanityDictionaryType} in integer format.
         *
         * @return the value of {@link ProfanityDictionaryType} in integer format.
         */
        public int getInt() {
            return value;
        }
    }

    /**
     * There are no setters, so a word's status never changes after construction.
     * checkProfanityWord returns new objects and leaves the ones passed in UNCHECKED.
     */
    private ProfanityCheckStatus checkStatus = ProfanityCheckStatus.UNCHECKED;
    private String language;
    private String text;
    private ProfanityDictionaryType dictionaryType;

    /**
     * A callback that is used to return the result of checking a profanity word when it completes.
     */
    public interface CheckProfanityWordCallback {
        /**
         * Returns the result of checking a profanity word in list format or <code>NPFError</code>
         * when checking profanity words completes.
         *
         * @param result a list of {@link ProfanityWord} values.
         * @param error  an error of checking profanity words.
         */
        void onComplete(List<ProfanityWord> result, NPFError error);
    }

    /**
     * Creates a word together with its check status.
     */
    ProfanityWord(String language, String text, ProfanityDictionaryType dictionaryType,
                  ProfanityCheckStatus checkStatus) {
        // Used only for server results, where checkStatus comes from the "valid" flag and
        // dictionaryType may be null.
        this.language = language;
        this.text = text;
        this.dictionaryType = dictionaryType;
        this.checkStatus = checkStatus;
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
     * Returns the text.
     *
     * @return the text.
     */
    public String getText() {
        return text;
    }

    /**
     * Returns the dictionary type.
     *
     * @return the dictionary type.
     */
    public ProfanityDictionaryType getDictionaryType() {
        return dictionaryType;
    }

    /**
     * Returns the result of inspection on the server side.
     *
     * @return the result of inspection on the server side.
     */
    public ProfanityCheckStatus getCheckStatus() {
        return checkStatus;
    }

    /**
     * Creates a new instance of {@link ProfanityWord} with specified parameters.
     *
     * @param language       the language.
     * @param text           the text.
     * @param dictionaryType the dictionary type
     */
    public ProfanityWord(String language, String text, ProfanityDictionaryType dictionaryType) {
        this.language = language;
        this.text = text;
        this.dictionaryType = dictionaryType;
    }

    /**
     * Checks the profanity word list to see if it contains profanity words.
     *
     * @param profanityWords a profanity word list to examine.
     * @param callback       a callback to receive the result of checking profanity words.
     */
    public static void checkProfanityWord(final List<ProfanityWord> profanityWords,
                                          final CheckProfanityWordCallback callback) {
        Logger.log(TAG, "ProfanityWord.checkProfanityWord() is called");
        String apiPath = ApiUrls.getBasePath() + "/profanity_inspect";

        HashMap<String, String> headers = new HashMap<>();
        // The token is read before the list is checked, so the current user is looked up even for
        // a call that then throws.
        headers.put("Authorization", "Bearer " + NPFSDK.getCurrentBaaSUser().getAccessToken());

        // A null or empty list throws synchronously and no request is sent.
        if (profanityWords == null || profanityWords.size() == 0) {
            throw new IllegalArgumentException("Please set profanityWords parameter");
        }
        JSONArray array = new JSONArray();
        for (ProfanityWord profanityWord : profanityWords) {
            try {
                JSONObject object = new JSONObject();
                object.put("language", profanityWord.getLanguage());
                object.put("text", profanityWord.getText());
                // A null dictionaryType matches neither branch, so that word is sent without a
                // dictionaryType key.
                if (profanityWord.getDictionaryType() == ProfanityDictionaryType.NICKNAME) {
                    object.put("dictionaryType", "nickname");
                } else if (profanityWord.getDictionaryType() == ProfanityDictionaryType.COMMON) {
                    object.put("dictionaryType", "common");
                }
                array.put(object);
            } catch (JSONException e) {
                // A failure here aborts the whole call before any request, even for the words
                // already added.
                e.printStackTrace();
                throw new IllegalArgumentException(e);
            }
        }

        HttpClient.request(
                "POST", "https", ApiUrls.getHost(), apiPath, headers, null, "application/json",
                array.toString().getBytes(), new HttpClient.HttpCallback() {
                    @Override
                    public void onResponse(int statusCode, Map<String, List<String>> headers,
                                           String response) {
                        if (statusCode >= 200 && statusCode < 300) {
                            try {
                                // Results follow the order of the response array and are not
                                // matched against the request list. An empty array yields an empty
                                // list with a null error.
                                ArrayList<ProfanityWord> results = new ArrayList<>();
                                // The success body must be a top-level JSON array. Any other
                                // shape, or any item without language, text or valid, fails the
                                // whole call with a 500 NPF_ERROR.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ProfanityDictionaryType type = null;
                                    String language = jsonObject.getString("language");
                                    String text = jsonObject.getString("text");
                                    // A missing or unrecognised dictionaryType leaves the type
                                    // null rather than failing.
                                    if (jsonObject.has("dictionaryType")) {
                                        String typeString = jsonObject.getString("dictionaryType");
                                        if (typeString.equals("nickname")) {
                                            type = ProfanityDictionaryType.NICKNAME;
                                        } else if (typeString.equals("common")) {
                                            type = ProfanityDictionaryType.COMMON;
                                        }
                                    }
                                    // "valid" is required; false maps to INVALID, so results never
                                    // carry UNCHECKED.
                                    ProfanityCheckStatus status = ProfanityCheckStatus.INVALID;
                                    if (jsonObject.getBoolean("valid")) {
                                        status = ProfanityCheckStatus.VALID;
                                    }
                                    results.add(new ProfanityWord(language, text, type, status));
                                }
                                if (callback != null) {
                                    callback.onComplete(results, null);
                                }
                            } catch (JSONException e) {
                                // The 500 is set locally; the server answered 2xx but its body
                                // could not be read.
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
