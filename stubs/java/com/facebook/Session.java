// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
// Opening starts the login screen (LoginActivity) for result; its answer, handed back through
// UiLifecycleHelper.onActivityResult, signs in whoever StandIn holds or ends CLOSED_LOGIN_FAILED.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {
    private static volatile Session activeSession;
    /** The request code the login screen's result comes back under (the app waits for it). */
    static final int LOGIN_REQUEST_CODE = 0xface;

    public interface StatusCallback { void call(Session session, SessionState state, Exception exception); }

    public static class OpenRequest {
        private final Activity activity;
        private StatusCallback callback;
        private List<String> permissions = new ArrayList<String>();

        public OpenRequest(Activity activity) { this.activity = activity; }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public void setPermissions(List<String> permissions) { this.permissions = new ArrayList<String>(permissions); }
    }

    public static class Builder {
        public Builder(Context context) { }
        public Session build() { return new Session(null); }
    }

    private SessionState state = SessionState.CREATED;
    private final List<String> permissions = new ArrayList<String>();
    private String accessToken;
    private StatusCallback callback;
    private OpenRequest pendingRequest;

    Session(StatusCallback callback) { this.callback = callback; }

    public static Session getActiveSession() { return activeSession; }
    public static void setActiveSession(Session session) { activeSession = session; }

    /** The stand-in keeps no token cache, so without the login UI nothing opens and this gives null. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        if (!allowLoginUI) {
            return null;
        }
        setActiveSession(new Session(callback));
        activeSession.openForRead(new OpenRequest(activity));
        return activeSession;
    }

    /** The stand-in keeps no tokens across restarts, so there is never a saved session to give back. */
    public static Session restoreSession(Context context, Object tokenCachingStrategy, StatusCallback callback,
            Bundle bundle) {
        return null;
    }

    public final void openForRead(OpenRequest request) { open(request); }
    public final void openForPublish(OpenRequest request) { open(request); }

    private void open(OpenRequest request) {
        if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
            throw new IllegalStateException("Session: cannot open a session that is " + state);
        }
        if (request.callback != null) {
            callback = request.callback;
        }
        pendingRequest = request;
        setState(SessionState.OPENING, null);
        request.activity.startActivityForResult(new Intent(request.activity, LoginActivity.class), LOGIN_REQUEST_CODE);
    }

    /** The login screen's answer: OK signs in whoever StandIn holds; anything else ends the login. */
    final void onActivityResult(int requestCode, int resultCode) {
        if (requestCode != LOGIN_REQUEST_CODE || pendingRequest == null) {
            return;
        }
        OpenRequest request = pendingRequest;
        pendingRequest = null;
        accessToken = resultCode == Activity.RESULT_OK ? StandIn.token() : null;
        if (accessToken == null) {
            permissions.clear();
            setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Log in attempt aborted"));
            return;
        }
        permissions.removeAll(request.permissions);
        permissions.addAll(request.permissions);
        setState(SessionState.OPENED, null);
    }

    public void close() {
        if (!isClosed()) {
            setState(SessionState.CLOSED, null);
        }
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        permissions.clear();
        close();
    }

    private void setState(SessionState newState, Exception exception) {
        state = newState;
        if (callback != null) {
            callback.call(this, newState, exception);
        }
    }

    public final SessionState getState() { return state; }
    public final boolean isOpened() { return state == SessionState.OPENED; }
    public final String getAccessToken() { return accessToken; }

    public final boolean isClosed() {
        return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public final List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<String>(permissions));
    }
}
