/*
 * Passes a mission dialog's close result on to the caller's callback, then clears the completion's
 * dialog so that `show` can open a new one.
 */
package com.norvomex.sdk.missions;

import com.jaldavan.npf.sdk.NPFError;

class DialogCloseCallback implements MissionDialogCallback {
    final ShowDialogTask showTask;

    DialogCloseCallback(ShowDialogTask showDialogTask) {
        this.showTask = showDialogTask;
    }

    @Override
    public void onComplete(NPFError error) {
        this.showTask.listener.onComplete(error);
        // The dialog is cleared after the listener runs, so `isDialogShowing` still returns true
        // inside that callback.
        this.showTask.completion.dialog = null;
    }
}
