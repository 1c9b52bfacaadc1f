/*
 * Runs on the UI thread and slides the manager's current dialog in, animated only if the reopen
 * task asked.
 */
package com.norvomex.sdk.config.webview;

class ReopenShowTask implements Runnable {
    final ReopenDelayTask delayTask;

    ReopenShowTask(ReopenDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        delayTask.reopenTask.manager.dialog.showWithAnimation(delayTask.reopenTask.animate);
    }
}
