/*
 * Turns an Android notification Bundle into typed fields. parseBundle first resets every field,
 * then reads three known keys: a plain message string, a JSON string holding title, count and
 * optional id, user and type, and a package name. It marks the payload valid only when both
 * message and title are non-empty. Getters return whatever the last parseBundle call left; before
 * any call they return the reset defaults.
 */
package jp.co.jaldavan;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPayload {
    /**
     * Tag made of a decoded prefix followed by the simple class name.
     */
    private static final String LOG_TAG = decodeString("",10892) + NotificationPayload.class.getSimpleName();

    private String packageName;
    private String title;
    private String message;
    private String id;
    private String user;
    private int count;
    private int type;
    private boolean valid;

    private final String reservedString1 = decodeString("",11796);
    private final String reservedString2 = decodeString("",14959);
    private final String reservedString3 = decodeString("",28023);
    private final String reservedString4 = decodeString("",27906);
    private final String reservedString5 = decodeString("",16629);
    private final String reservedString6 = decodeString("",31404);
    private final String reservedString7 = decodeString("",16756);
    private final String reservedString8 = decodeString("",25542);

    /*
    init method
    */
    public NotificationPayload() {
        // Resets here so the getters return defined defaults even if parseBundle is never called.
        resetFields();
    }

    /*
        method to reset each field
    */
    private void resetFields() {
        packageName = decodeString("",10083);
        title = decodeString("",22990);
        message = decodeString("",18431);
        id = decodeString("",30262);
        // user starts as null and stays null unless the JSON carries a non-null user value; type
        // -1 marks that no type was given.
        user = null;
        count = 0;
        type = -1;
        valid = false;
    }

    /*
        method to parse "bundle" object on notification
    */
    public boolean parseBundle(Bundle bundle) {
        // Stays false for a null or empty bundle.
        boolean result = false;

        // reseting all fields before parsing
        resetFields();

        // Null or empty bundle: fields keep their reset values and valid stays false.
        if (bundle != null && !bundle.isEmpty()) {
            for (String key : bundle.keySet()) {
                DebugLog.logDebug(LOG_TAG, decodeString("",24010) + key);
                if (key.equals(decodeString("",3228))) {
                    // Bundle.getString returns null when the value under this key is not a String.
                    message = bundle.getString(key);
                    DebugLog.logDebug(LOG_TAG, decodeString("",20719) + message);
                }
                else if (key.equals(decodeString("",13360))) {
                    try {
                        // The value must be a JSON object string; any parse or lookup failure
                        // jumps to the catch block below.
                        JSONObject json = new JSONObject(bundle.getString(key));
                        // title and count are required: getString and getInt throw when a key is
                        // missing. Fields set before the throw keep their values, so JSON with a
                        // title but no count sets title, leaves count at 0 and skips id, user and
                        // type.
                        title = json.getString(decodeString("",11196));
                        DebugLog.logDebug(LOG_TAG, decodeString("",8873) + title);

                        count = json.getInt(decodeString("",18462));
                        DebugLog.logDebug(LOG_TAG, decodeString("",10830) + count);

                        // Optional keys are read only when present and not JSON null; otherwise
                        // the reset value stays.
                        if (true == json.has(decodeString("",19695))) {
                            if (!json.isNull(decodeString("",11538))) {
                                id = json.getString(decodeString("",11876));
                                DebugLog.logDebug(LOG_TAG, decodeString("",5086) + id);
                            }
                        }

                        if (true == json.has(decodeString("",27113))) {
                            if (!json.isNull(decodeString("",26246))) {
                                user = json.getString(decodeString("",10459));
                                DebugLog.logDebug(LOG_TAG, decodeString("",32729) + user);
                            }
                        }

                        if (true == json.has(decodeString("",16767))) {
                            if (!json.isNull(decodeString("",18165))) {
                                type = json.getInt(decodeString("",13044));
                                DebugLog.logDebug(LOG_TAG, decodeString("",18313) + type);
                            }
                        }
                    } catch (JSONException e) {
                        DebugLog.logDebug(LOG_TAG, decodeString("",11418) + e.getMessage());
                        // Skips the rest of this key's handling and goes on to the next bundle
                        // key, so one bad JSON value does not stop the parse.
                        continue;
                    }
                }
                else if (key.equals(decodeString("",31054))) {
                    // As with the message, a value that is not a String gives null.
                    packageName = bundle.getString(key);
                    DebugLog.logDebug(LOG_TAG, decodeString("",25674) + packageName);
                }
            }

            // checking message and title empty or not
            valid = !message.isEmpty() && !title.isEmpty();
            result = valid;
        } else {
            DebugLog.logDebug(LOG_TAG, decodeString("",20569));
        }

        return result;
    }

    /*
    Getter method to get the internal fields
    */
    public String getPackageName(){
        return packageName;
    }

    public String getTitle(){
        return title;
    }

    public String getMessage(){
        return message;
    }

    public String getId(){
        return id;
    }

    /**
     * Null when the JSON had no user or had it as JSON null.
     */
    public String getUser(){
        return user;
    }

    public int getCount() {
        return count;
    }

    /**
     * -1 when no type was read.
     */
    public int getType() {
        return type;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * XORs every char with the low 16 bits of key; applying it twice with the same key restores
     * the input.
     */
    private static String decodeString(String string1, int key) {
        char [] chars = string1.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(int)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
