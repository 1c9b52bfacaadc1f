// Stand-in for the Facebook Android SDK 3.x, written for this project (not the real SDK).
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

public class GraphObject {
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public GraphObject(String name, Object value) { properties.put(name, value); }
    protected final void setProperty(String name, Object value) { properties.put(name, value); }
    public Object getProperty(String name) { return properties.get(name); }
}
