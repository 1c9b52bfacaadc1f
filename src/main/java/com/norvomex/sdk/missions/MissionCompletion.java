/*
 * Holds one mission completion: its ids, completion time and optional gift id, plus the title,
 * detail and points copied from mission details. It also owns the completion's reward dialog.
 * `getAsList` starts the chain loader → completions parser → details parser that builds these
 * objects. The `dialog` field is the only dialog state: `show` creates it on the UI thread, hide
 * and resume act on it, and `DialogCloseCallback` clears it.
 */
package com.norvomex.sdk.missions;

import android.app.Activity;

import com.norvomex.sdk.a.image.ImageDialog;
import com.jaldavan.npf.sdk.NPFError.ErrorType;
import com.jaldavan.npf.sdk.NPFSDK;

import java.util.Date;
import java.util.Map;

public class MissionCompletion {
    private static final String tag = MissionCompletion.class.getSimpleName();

    String detail;
    Map<String, Integer> points;
    Date completedAt;
    String completionId;
    String missionId;
    String title;
    String userGiftId;

    /**
     * Set in `ShowDialogTask.run` and cleared by `DialogCloseCallback`. `hideDialog` leaves it
     * set.
     */
    ImageDialog dialog;


    /**
     * Package-private, because instances come only from the parsers.
     */
    MissionCompletion() {

    }

    public String getMissionCompletionId() {
        return this.completionId;
    }

    public String getMissionId() {
        return this.missionId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDetail() {
        return this.detail;
    }

    public Map<String, Integer> getPoints() {
        return this.points;
    }

    public String getUserGiftId() {
        return this.userGiftId;
    }

    public Date getCompletedAt() {
        return this.completedAt;
    }

    public static void getAsList(MissionCompletionsListener listener) {
        com.jaldavan.npf.sdk.internal.util.Logger.log(tag, "MissionCompletion.getAsList() is called");
        // The account is fetched first because the completions path needs its account id and the
        // request needs its token.
        NPFSDK.getCurrentBaaSUser().retrieveNintendoAccount(new MissionCompletionsLoader(listener));
    }

    public void show(Activity activity, int cpId, MissionDialogCallback completionListener) {
        // While a dialog exists, `show` fails at once with `PROCESS_CANCEL` and code -1 instead of
        // opening a second one.
        if (this.dialog == null) {
            activity.runOnUiThread(new ShowDialogTask(this, activity, cpId, completionListener));
        } else {
            completionListener.onComplete(new com.jaldavan.npf.sdk.internal.impl.BaaSAuthError(ErrorType.PROCESS_CANCEL, -1, "Dialog can't be showing multiply"));
        }
    }

    public void hideDialog(Activity activity) {
        activity.runOnUiThread(new HideDialogTask(this));
    }

    public void resumeDialog(Activity activity) {
        activity.runOnUiThread(new ResumeDialogTask(this));
    }

    public boolean isDialogShowing() {
        return this.dialog != null;
    }
}
