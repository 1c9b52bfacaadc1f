// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
// The one place where a start or a test puts the signed-in Facebook user into the stand-in.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class StandIn {
    private static GraphUser me;
    private static String accessToken;
    private static Map<String, String> friendNames = new LinkedHashMap<String, String>();
    private static boolean facebookAppInstalled;
    private static List<String> photos = new ArrayList<String>();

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
        photos = new ArrayList<String>();
    }

    public static synchronized void signOut() {
        me = null;
        accessToken = null;
        friendNames = new LinkedHashMap<String, String>();
        photos = new ArrayList<String>();
    }

    /** The signed-in user's posted photos, in order: each picture's size and the other parameters sent. */
    public static synchronized List<String> photos() { return new ArrayList<String>(photos); }

    /** Keeps a photo upload's picture size and other parameters, as "4x4 {caption=text}", and gives its id. */
    static synchronized String postPhoto(Bundle parameters) {
        Map<String, Object> sent = new TreeMap<String, Object>();
        for (String key : parameters.keySet()) {
            sent.put(key, parameters.get(key));
        }
        Bitmap picture = (Bitmap) sent.remove("picture");
        photos.add(picture.getWidth() + "x" + picture.getHeight() + " " + sent);
        return String.valueOf(photos.size());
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
