// Stand-in for Crashlytics (not served): records breadcrumbs and keys locally.
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {

    /**
     * Kept without limit, unlike Crashlytics, which caps logs and keys.
     */
    public final List<String> logs = new ArrayList<String>();
    public final Map<String, String> keys = new LinkedHashMap<String, String>();

    public synchronized void log(String msg) {
        logs.add(msg);
    }

    public synchronized void setString(String key, String value) {
        keys.put(key, value);
    }
}
