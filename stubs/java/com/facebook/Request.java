// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
// Answers come from what StandIn holds; executeAsync calls back on the main Looper.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.List;

public class Request {
    public interface Callback { void onCompleted(Response response); }
    public interface GraphUserCallback { void onCompleted(GraphUser user, Response response); }
    public interface GraphUserListCallback { void onCompleted(List<GraphUser> users, Response response); }

    private final Session session;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters = new Bundle();

    private Request(Session session, String graphPath, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, "me", r -> callback.onCompleted((GraphUser) r.getGraphObject(), r));
    }

    @SuppressWarnings("unchecked")
    public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
        return new Request(session, "me/friends", r -> callback.onCompleted(
                r.getError() != null ? null : (List<GraphUser>) r.getGraphObject().getProperty("data"), r));
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
        return new Request(session, graphPath, callback);
    }

    public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
        Request request = new Request(session, "me/photos", callback);
        request.parameters.putParcelable("picture", image);
        return request;
    }

    public final Bundle getParameters() { return parameters; }
    public final void setParameters(Bundle parameters) { this.parameters = parameters; }

    public final void executeAsync() {
        // The lookup runs on the main thread here, not in a background task as in the SDK, and
        // nothing is returned where the SDK gives a RequestAsyncTask.
        new Handler(Looper.getMainLooper()).post(() -> {
            Response response = execute();
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    private Response execute() {
        if (session == null || !session.isOpened()) {
            return failure(-1, "Session is not open", FacebookRequestError.Category.CLIENT);
        }
        String token = StandIn.token();
        if (token == null || !token.equals(session.getAccessToken())) {
            return failure(190, "Error validating access token",
                    FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION);
        }
        if ("me/photos".equals(graphPath) && parameters.containsKey("picture")) {
            return new Response(new GraphObject("id", StandIn.postPhoto(parameters)), null);
        }
        if ("me/friends".equals(graphPath)) {
            return new Response(new GraphObject("data", StandIn.friends()), null);
        }
        // Every other path is read as a user id and parameters such as fields are ignored, unlike
        // the Graph API, which serves any node and honours them.
        GraphUser user = StandIn.user(graphPath);
        if (user == null) {
            return failure(803, "(#803) Some of the aliases you requested do not exist: " + graphPath,
                    FacebookRequestError.Category.OTHER);
        }
        return new Response(user, null);
    }

    private static Response failure(int code, String message, FacebookRequestError.Category category) {
        return new Response(null, new FacebookRequestError(code, message, category));
    }
}
