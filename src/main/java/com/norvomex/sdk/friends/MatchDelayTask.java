/*
 * Waits 200 ms on an `AsyncTask` background thread, then calls the owning handler's
 * `requestMatches` from `onPostExecute` on the main thread. This sets the gap between
 * friend-candidate match polls.
 */
package com.norvomex.sdk.friends;

import android.os.AsyncTask;

class MatchDelayTask extends AsyncTask<Void, Void, Void> {
    final FriendCandidateResponseHandler owner;

    MatchDelayTask(FriendCandidateResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sleepDelay(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDelayFinished(result);
    }

    protected Void sleepDelay(Void... params) {
        try {
            // If the sleep is interrupted, it ends early and the next poll is still sent.
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        return null;
    }

    protected void onDelayFinished(Void result) {
        this.owner.requestMatches();
    }
}
