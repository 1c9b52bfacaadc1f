// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
package com.facebook.model;

public class GraphUser extends GraphObject {
    public GraphUser(String id, String name) {
        super("id", id);
        setProperty("name", name);
    }

    public String getId() { return (String) getProperty("id"); }
}
