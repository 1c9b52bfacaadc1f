/*
 * UI-thread step of a first open that always slides the dialog in with the 400 ms animation.
 */
package com.norvomex.sdk.config.webview;

class ShowDialogTask implements Runnable {
    final ShowDelayTask delayTask;

    ShowDialogTask(ShowDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        delayTask.loadTask.owner.dialog.showWithAnimation(true);
    }
}
