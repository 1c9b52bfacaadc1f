/*
 * Posted to the UI thread by `MissionCompletion.show`. It creates the completion's image dialog
 * and shows it. The close path goes through `DialogCloseCallback`, which reads this task's
 * listener and completion.
 */
package com.norvomex.sdk.missions;

import android.app.Activity;

import com.norvomex.sdk.a.image.ImageDialog;

class ShowDialogTask implements Runnable {
    final MissionCompletion completion;
    final Activity activity;
    final int index;
    final MissionDialogCallback listener;

    ShowDialogTask(MissionCompletion completion, Activity activity, int cpId, MissionDialogCallback completionListener) {
        this.completion = completion;
        this.activity = activity;
        this.index = cpId;
        this.listener = completionListener;
    }

    @Override
    public void run() {
        // The dialog is stored before `show` is called, so `isDialogShowing` is already true while
        // it opens.
        this.completion.dialog = new ImageDialog(this.activity, this.index, this.completion, new DialogCloseCallback(this));
        this.completion.dialog.show();
    }
}
