package com.lorlevan.game;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    // The value under key as a String, or defaultValue when the key is absent
    public static String getJSONObjectString(JSONObject object, String key, String defaultValue) throws JSONException {
        // Only a missing key falls back; a present key is read and may throw.
        return object.has(key) ? object.getString(key) : defaultValue;
    }

    // The value under key as an Integer, or defaultValue when the key is absent
    public static Integer getJSONObjectInteger(JSONObject object, String key, Integer defaultValue) throws JSONException {
        // A present value that is not numeric throws JSONException.
        return object.has(key) ? object.getInt(key) : defaultValue;
    }
}
