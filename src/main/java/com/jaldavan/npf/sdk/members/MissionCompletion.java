package com.jaldavan.npf.sdk.members;

import android.app.Activity;

import com.jaldavan.npf.sdk.NPFException;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.internal.impl.ApiError;
import com.jaldavan.npf.sdk.internal.model.ApiConfig;
import com.jaldavan.npf.sdk.internal.model.SessionManager;
import com.jaldavan.npf.sdk.internal.ui.MissionDialog;
import com.jaldavan.npf.sdk.internal.util.Logger;
import com.jaldavan.npf.sdk.internal.web.HttpClient;
import com.jaldavan.npf.sdk.internal.web.HttpClient.HttpCallback;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data model of mission completion
 */
public class MissionCompletion {

    /**
     * Tag used for every debug log from this class and its handlers.
     */
    private static final String logTag = MissionCompletion.class.getSimpleName();

    /**
     * Filled in two steps: the completion list sets the ids, date and gift id; the mission detail
     * reply adds title, detail and amount.
     */
    String missionCompletionId;
    String missionId;
    String title;
    String detail;
    Map<String, Integer> amount;
    String userGiftId;
    Date completedAt;

    /**
     * Non-null means a dialog belongs to this completion; showDialog() refuses a second one while
     * it is set.
     */
    MissionDialog dialog;

    MissionCompletion() {
    }

    /**
     * Get the mission completion id
     *
     * @return mission completion id
     */
    public String getMissionCompletionId() {
        return missionCompletionId;
    }

    /**
     * Get the mission id
     *
     * @return mission id
     */
    public String getMissionId() {
        return missionId;
    }

    /**
     * Get the title of mission
     *
     * @return title of mission
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get the detail description of mission
     *
     * @return detail description of mission
     */
    public String getDetail() {
        return detail;
    }

    /**
     * Get the amount of mission completion points
     *
     * @return key is point name, value is earned amount
     */
    public Map<String, Integer> getAmount() {
        // Null until the mission detail reply has been merged in.
        return amount;
    }

    /**
     * Get the user gift id
     * If value is null, the mission completion is not related to any user gift.
     *
     * @return user gift id
     */
    public String getUserGiftId() {
        return userGiftId;
    }

    /**
     * Get the date time when the mission completion is created
     *
     * @return datetime value
     */
    public Date getCompletedAt() {
        return completedAt;
    }

    /**
     * Callback method which is called when retrieving complete.
     */
    public interface RetrievingCallback {
        /**
         * This method is called when retrieving is executed, regardless error or success.
         *
         * @param list          retrieved mission completion list
         * @param npfException  If error occurred, this will have error information.
         */
        void onComplete(List<MissionCompletion> list, NPFException npfException);
    }

    /**
     * Get the mission completion list
     *
     * @param handler callback handler for async method
     */
    public static void getAsList(final RetrievingCallback handler) {

        // check current session
        Logger.debug(logTag, "MissionCompletion.getAsList() is called");
        // Without a session this reports a CANCEL error with code -1 on the calling thread and
        // sends no request; handler must not be null.
        if (SessionManager.getInstance().getSessions() == null ||
                SessionManager.getInstance().getSessions().isEmpty()) {
            ApiError error = new ApiError(new CancellationException(),
                    NPFException.ErrorType.CANCEL,
                    -1,
                    "Nintendo authorization is not completed yet",
                    null);
            handler.onComplete(null, error);
            return;
        }

        // update the account, then fetch the completions
        NintendoAccount nintendoAccount = NPFSDK.getCurrentNintendoAccount();
        // The completion request is only sent from the update callback, so it always follows the
        // account update.
        nintendoAccount.update(new AuthorizationHandler(handler));
    }

    /**
     * Show dialog on UI
     *
     * @param activity required, the dialog is shown on its UI thread
     * @param delay    delay before the dialog is shown
     * @param handler  callback handler when dialog will be dismissed
     */
    public void showDialog(Activity activity, int delay, final DismissCallback handler) {
        // A second show while a dialog is set is rejected through the handler, on the calling
        // thread, without touching the UI.
        if (this.dialog == null) {
            // Dialog work must run on the UI thread; runOnUiThread runs inline there and otherwise
            // queues the runnable.
            activity.runOnUiThread(new ShowDialogRunnable(this, activity, delay, handler));
        } else {
            ApiError error = new ApiError(new CancellationException(),
                    NPFException.ErrorType.CANCEL,
                    -1,
                    "Dialog can't be showing multiply",
                    null);
            handler.onComplete(error);
        }
    }

    /**
     * Hide showing dialog on UI
     *
     * @param activity required, the dialog is hidden on its UI thread
     */
    public void hideDialog(Activity activity) {
        // Queued behind any earlier posted show, so a hide sent right after showDialog() runs
        // after it.
        activity.runOnUiThread(new HideDialogRunnable(this));
    }

    /**
     * Resume the hidden dialog on UI
     *
     * @param activity required, the dialog is resumed on its UI thread
     */
    public void resumeDialog(Activity activity) {
        // Runs on the UI thread in the same order as show and hide calls made from one thread.
        activity.runOnUiThread(new ResumeDialogRunnable(this));
    }

    /**
     * Returns whether the dialog is being displayed.
     *
     * @return dialog status
     */
    public boolean isDialogShowing() {
        return (this.dialog != null);
    }

    /**
     * Callback method which is called when the dialog is dismissed.
     */
    public interface DismissCallback {
        /**
         * This method is called when the dialog is dismissed or cannot be shown.
         *
         * @param npfException If error occurred, this will have error information. (If successful, it will be null)
         */
        void onComplete(NPFException npfException);
    }

    /**
     * Authorization handler
     */
    static class AuthorizationHandler implements NintendoAccount.AuthorizationCallback {
        private RetrievingCallback callback;

        AuthorizationHandler(RetrievingCallback handler) {
            this.callback = handler;
        }

        @Override
        public void onComplete(NintendoAccount localAccount, String token, NPFException exception) {
            // Account update failures are passed through unchanged with a null list.
            if (exception != null) {
                this.callback.onComplete(null, exception);
            } else {
                // build call api parameter
                final String path = "/1.0.0/users/" + NPFSDK.getCurrentNintendoAccount().getNintendoAccountId()
                        + "/mission_completions";
                Map<String, String> queries = new HashMap<String, String>();
                // Only completions whose gift has not been received are listed.
                queries.put("filter.userGift.received.$eq", "0");
                String contentType = "application/json";
                Map<String, String> header = new HashMap<String, String>();
                NintendoAccount nintendoAccount = NPFSDK.getCurrentNintendoAccount();
                header.put("Authorization", "Bearer " + nintendoAccount.getAccessToken());

                // call api
                CompletionListHandler handler = new CompletionListHandler(this.callback);
                // The list and the mission detail calls both go to the alternate API host.
                HttpClient.request("GET", "https", ApiConfig.getAlternateApiHost(), path,
                        header, queries, contentType, null, handler,
                        false);
            }
        }
    }

    /**
     * HttpCallback class of Completion list
     */
    static class CompletionListHandler implements HttpCallback {
        private RetrievingCallback callback;

        CompletionListHandler(RetrievingCallback handler) {
            this.callback = handler;
        }

        @Override
        public void onResponse(int statusCode, Map<String, List<String>> headers, String responseBodyText,
                               Exception exception) {
            if (statusCode >= 200 && statusCode < 300) {
                // make mission completion list
                try {
                    ArrayList<MissionCompletion> list = new ArrayList<MissionCompletion>();
                    JSONObject json = new JSONObject(responseBodyText);
                    JSONArray items = json.getJSONArray("items");
                    String missionIds = "";
                    for (int i = 0; i < items.length(); i++) {

                        MissionCompletion missionCompletion = new MissionCompletion();
                        JSONObject item = items.getJSONObject(i);
                        // Seconds since the epoch, read with getInt, so the value must fit an int.
                        long completedAt = item.getInt("completedAt");
                        JSONObject mission = item.getJSONObject("mission");
                        String missionId = mission.getString("id");

                        missionCompletion.missionCompletionId = item.getString("id");
                        missionCompletion.missionId = missionId;
                        // The long multiply avoids int overflow: 1500000000 s becomes
                        // 1500000000000 ms.
                        missionCompletion.completedAt = new Date(completedAt * 1000L);

                        // isNull() is true for both a missing key and JSON null; either leaves
                        // userGiftId null.
                        if (!item.isNull("userGift")) {
                            JSONObject userGift = item.getJSONObject("userGift");
                            missionCompletion.userGiftId = userGift.getString("id");
                        }
                        list.add(missionCompletion);

                        // create mission id list for retrieve mission detail
                        if (!("," + missionIds + ",").contains("," + missionId + ",")) {
                            if (missionIds.length() > 0) {
                                missionIds += ",";
                            }
                            missionIds += missionId;
                        }
                    }

                    // if item does not exist, call callback
                    if (list.size() == 0) {
                        // No completions means no detail request; the callback gets an empty list,
                        // not null.
                        this.callback.onComplete(list, null);
                    } else {
                        // retrieve missions detail
                        Map<String, String> queries = new HashMap<String, String>();
                        queries.put("filter.id.in", missionIds);
                        String contentType = "application/json";
                        Map<String, String> header = new HashMap<String, String>();
                        NintendoAccount nintendoAccount = NPFSDK.getCurrentNintendoAccount();
                        header.put("Authorization", "Bearer " + nintendoAccount.getAccessToken());

                        // call api
                        MissionDetailHandler detailHandler = new MissionDetailHandler(list, this.callback);
                        HttpClient.request("GET", "https", ApiConfig.getAlternateApiHost(), "/1.0.0/missions",
                                header, queries, contentType, null, detailHandler,
                                false);
                    }
                } catch (JSONException jsone) {
                    // A malformed 2xx body is reported as NPF_ERROR with code 500.
                    ApiError error = new ApiError(jsone,
                            NPFException.ErrorType.NPF_ERROR,
                            500,
                            jsone.getLocalizedMessage(),
                            ApiConfig.getErrorText("systemError"));
                    // If callback is set, call onComplete() method
                    if (this.callback != null) {
                        this.callback.onComplete(null, error);
                    }
                }
            } else {
                // check network error
                NPFException.ErrorType errorType = NPFException.ErrorType.NPF_ERROR;
                String displayErrorMessage = null;
                // Status 0 means no HTTP response arrived; only server errors get the display
                // text.
                if (statusCode == 0) {
                    errorType = NPFException.ErrorType.NETWORK_ERROR;
                } else {
                    displayErrorMessage = ApiConfig.getErrorText("systemError");
                }

                ApiError error = new ApiError(exception,
                        errorType,
                        statusCode,
                        responseBodyText,
                        displayErrorMessage);
                // If callback is set, call onComplete() method
                if (this.callback != null) {
                    this.callback.onComplete(null, error);
                }
            }
        }
    }

    /**
     * HttpCallback Mission detail
     */
    static class MissionDetailHandler implements HttpCallback {
        private ArrayList<MissionCompletion> completions;
        private RetrievingCallback callback;

        MissionDetailHandler(ArrayList<MissionCompletion> completions, RetrievingCallback handler) {
            this.completions = completions;
            this.callback = handler;
        }

        @Override
        public void onResponse(int statusCode, Map<String, List<String>> headers, String responseBodyText,
                               Exception exception) {
            if (statusCode >= 200 && statusCode < 300) {
                // make mission detail map
                try {
                    // Keyed by mission id; a repeated id keeps the last item.
                    HashMap<String, MissionCompletion> map = new HashMap<String, MissionCompletion>();
                    JSONObject json = new JSONObject(responseBodyText);
                    JSONArray items = json.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        String id = item.getString("id");
                        String title = item.getString("title");
                        String description = item.getString("description");
                        JSONObject points = item.getJSONObject("points");

                        HashMap<String, Integer> amountMap = new HashMap<String, Integer>();
                        Iterator<String> keys = points.keys();
                        // Every key in points becomes an amount; a non-integer value throws and
                        // fails the whole request.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            int point = points.getInt(key);
                            amountMap.put(key, point);
                        }
                        MissionCompletion completion = new MissionCompletion();
                        completion.missionId = id;
                        completion.title = title;
                        completion.detail = description;
                        completion.amount = amountMap;
                        map.put(id, completion);
                    }

                    ArrayList<MissionCompletion> list = new ArrayList<MissionCompletion>();
                    // Keeps the order of the completion list; completions whose mission is missing
                    // from this reply are dropped.
                    for (int i = 0; i < this.completions.size(); i++) {
                        MissionCompletion completion = map.get(this.completions.get(i).getMissionId());
                        if (completion != null) {
                            // The original completion object is updated and returned; the one from
                            // the map only carries the details.
                            MissionCompletion merged = this.completions.get(i);
                            merged.title = completion.getTitle();
                            merged.detail = completion.getDetail();
                            merged.amount = completion.getAmount();
                            list.add(merged);
                        }
                    }

                    this.callback.onComplete(list, null);

                } catch (JSONException jsone) {
                    ApiError error = new ApiError(jsone,
                            NPFException.ErrorType.NPF_ERROR,
                            500,
                            jsone.getLocalizedMessage(),
                            ApiConfig.getErrorText("systemError"));
                    // If callback is set, call onComplete() method
                    if (this.callback != null) {
                        this.callback.onComplete(null, error);
                    }
                }
            } else {
                // check network error
                NPFException.ErrorType errorType = NPFException.ErrorType.NPF_ERROR;
                // Status 0 means no HTTP response arrived; only server errors get the display
                // text.
                String displayErrorMessage = null;
                if (statusCode == 0) {
                    errorType = NPFException.ErrorType.NETWORK_ERROR;
                } else {
                    displayErrorMessage = ApiConfig.getErrorText("systemError");
                }

                ApiError error = new ApiError(exception,
                        errorType,
                        statusCode,
                        responseBodyText,
                        displayErrorMessage);
                // If callback is set, call onComplete() method
                if (this.callback != null) {
                    this.callback.onComplete(null, error);
                }
            }
        }
    }

}
