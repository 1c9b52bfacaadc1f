/*
 * Entry point for the web mission and reward screens. `init` sets up `ConfigManager` with the
 * sound listener. `showMission` and `showReward` both fetch the user's account and open the web
 * view through `WebLoginCallback`; they differ only in the URL fragment they pass. `setLanguage`
 * updates the SDK language and then asks `ConfigManager` for messages again.
 */
package com.norvomex.sdk.missions;

import android.app.Activity;
import android.app.Application;

import com.norvomex.sdk.config.ConfigManager;
import com.jaldavan.npf.sdk.NPFSDK;

public class MissionUi {
    /**
     * Package-visible so that `WebLoginCallback` can log under this tag.
     */
    static String tag = MissionUi.class.getSimpleName();


    public static void init(Application application, SoundListener listener) {
        ConfigManager.initialize(application, listener);
    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onFocusChanged(Activity activity, boolean hasFocus) {


    }

    public static void showMission(Activity activity, int cpId, MissionUiListener dialogCloseCallback) {
        showDialog(activity, cpId, "mission", dialogCloseCallback);
    }

    public static void showReward(Activity activity, int cpId, MissionUiListener dialogCloseCallback) {
        showDialog(activity, cpId, "reward", dialogCloseCallback);
    }

    public boolean isShowing() {


        return false;
    }

    private static void showDialog(Activity activity, int index, String fragment, MissionUiListener listener) {
         // Account retrieval is asynchronous, so the screen opens later from
         // `WebLoginCallback.onComplete`.
         NPFSDK.getCurrentBaaSUser().retrieveNintendoAccount(new WebLoginCallback(activity, index, fragment, listener));
    }

    public static void setLanguage(String language){
        // The language is set first, so the message request that follows runs after the change.
        NPFSDK.setLanguage(language);
        ConfigManager.getInstance().requestMessages();
    }


}
