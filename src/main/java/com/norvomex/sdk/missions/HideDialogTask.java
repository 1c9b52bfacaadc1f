/*
 * Hides the completion's dialog on the UI thread if one exists. The reference is kept, so
 * `ResumeDialogTask` can show the same dialog again.
 */
package com.norvomex.sdk.missions;

class HideDialogTask implements Runnable {
    final MissionCompletion completion;

    HideDialogTask(MissionCompletion completion) {
        this.completion = completion;
    }

    @Override
    public void run() {
        if (this.completion.dialog != null) {
            this.completion.dialog.hide();
        }
    }
}
