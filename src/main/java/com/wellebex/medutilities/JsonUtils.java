package com.wellebex.medutilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON access that never throws: a null object or a missing key gives null, 0 or the default.
 */
public class JsonUtils {
    public static String getStr(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so both give null rather than
        // the text null. Numbers come back as text.
        return json == null || json.isNull(key) ? null : json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        // A missing or non-numeric value gives 0; numeric strings are parsed.
        return json == null ? 0 : json.optInt(key);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return json == null ? defaultValue : json.optBoolean(key, defaultValue);
    }

    public static JSONObject getJson(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    /**
     * Puts the value (a null value removes the key) and returns the same object.
     */
    public static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // Reached for a non-finite number. The object is returned unchanged.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A copy of the object, so that a caller can change it without changing the original.
     */
    public static JSONObject copy(JSONObject json) {
        try {
            // Reparsing the printed text makes a deep copy, so nested objects are not shared.
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
