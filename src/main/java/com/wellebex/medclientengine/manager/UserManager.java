/*
 * Static accessors for the signed-in user id and the session cookie, kept in the shared app
 * preferences. Signed in means a user id is stored. CloudUtils stores the cookie the server sets
 * and sends it with each request.
 */
package com.wellebex.medclientengine.manager;

import android.content.Context;

import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * The signed-in user and the server's session cookie.
 */
public class UserManager {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_COOKIE = "session_cookie";

    public static boolean isSignin(Context context) {
        // Only a missing value counts as signed out; any stored string, even an empty one, counts
        // as signed in.
        return getUserId(context) != null;
    }

    public static String getUserId(Context context) {
        return AppConfig.prefs(context).getString(KEY_USER_ID, null);
    }

    public static void setUser(Context context, JSONObject user) {
        // Only the "id" value of the user object is kept; the rest of the JSON is dropped.
        AppConfig.prefs(context).edit().putString(KEY_USER_ID, JsonUtils.getStr(user, "id")).apply();
    }

    public static String getCookie(Context context) {
        return AppConfig.prefs(context).getString(KEY_COOKIE, null);
    }

    public static void setCookie(Context context, String cookie) {
        AppConfig.prefs(context).edit().putString(KEY_COOKIE, cookie).apply();
    }
}
