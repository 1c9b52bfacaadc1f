/*
 * On the UI thread, shows again, without the opening animation, a dialog that `HideDialogTask`
 * hid. It does nothing once the dialog has been closed and cleared.
 */
package com.norvomex.sdk.missions;

class ResumeDialogTask implements Runnable {
    final MissionCompletion completion;

    ResumeDialogTask(MissionCompletion completion) {
        this.completion = completion;
    }

    @Override
    public void run() {
        if (this.completion.dialog != null) {
            this.completion.dialog.showWithoutAnimation();
        }
    }
}
