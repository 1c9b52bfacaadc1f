// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
// The one place where a start or a test puts the signed-in Facebook user into the stand-in.
package com.facebook;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandIn {
    private static GraphUser me;
    private static String accessToken;
    private static Map<String, String> friendNames = new LinkedHashMap<String, String>();
    private static boolean facebookAppInstalled;

    private StandIn() { }

    /** Signs a user in; friendNamesById maps each friend's id to their name, in friend-list order. */
    public static synchronized void signIn(String userId, String name, String token,
            Map<String, String> friendNamesById) {
        if (userId == null || token == null) {
            throw new IllegalArgumentException("userId and token are required");
        }
        me = new GraphUser(userId, name);
        accessToken = token;
        friendNames = new LinkedHashMap<String, String>(friendNamesById);
    }

    public static synchronized void signOut() {
        me = null;
        accessToken = null;
        friendNames = new LinkedHashMap<String, String>();
    }

    /** Whether a Facebook app that can show the share dialog is on this device (false by default). */
    public static synchronized void setFacebookAppInstalled(boolean installed) { facebookAppInstalled = installed; }
    public static synchronized boolean isFacebookAppInstalled() { return facebookAppInstalled; }
    static synchronized String token() { return accessToken; }

    /** The signed-in user ("me" or their id) or one of their friends, or null when the id is unknown. */
    static synchronized GraphUser user(String id) {
        if (me != null && ("me".equals(id) || me.getId().equals(id))) {
            return me;
        }
        return friendNames.containsKey(id) ? new GraphUser(id, friendNames.get(id)) : null;
    }

    static synchronized List<GraphUser> friends() {
        List<GraphUser> friends = new ArrayList<GraphUser>();
        for (Map.Entry<String, String> friend : friendNames.entrySet()) {
            friends.add(new GraphUser(friend.getKey(), friend.getValue()));
        }
        return friends;
    }
}
