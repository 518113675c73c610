/*
 * Static helpers over one private SharedPreferences file that the rest of the app also reads, for
 * example through UserManager and UrlConfig. The last patient and the last report are each kept as
 * a small JSON string. Named settings fall back to a resource of the same name when nothing is
 * stored. synCookies copies the session cookie that UserManager holds into the web view cookie
 * store.
 */
package com.wellebex.medclientengine.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.webkit.CookieManager;

import com.wellebex.lib.R;
import com.wellebex.medclientengine.manager.UserManager;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * The app's settings and remembered entries, kept in its SharedPreferences. A setting's default
 * is a resource of the same name.
 */
public class AppConfig {
    public static final String PREFS = "hospital_cloud";
    private static final String KEY_LAST_PATIENT = "last_patient";
    private static final String KEY_LAST_REPORT = "last_report";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns the JSON text that setLastPatient wrote, with keys name and card, or an empty string
     * if nothing has been saved.
     */
    public static String getLastPatient(Context context) {
        return prefs(context).getString(KEY_LAST_PATIENT, "");
    }

    public static void setLastPatient(Context context, String name, String card) {
        JSONObject json = JsonUtils.put(new JSONObject(), "name", name);
        // apply writes in the background and replaces any earlier entry, so only the latest
        // patient is remembered.
        prefs(context).edit().putString(KEY_LAST_PATIENT, JsonUtils.put(json, "card", card).toString()).apply();
    }

    public static String getLastReport(Context context) {
        return prefs(context).getString(KEY_LAST_REPORT, "");
    }

    public static void setLastReport(Context context, String name, String reportId) {
        JSONObject json = JsonUtils.put(new JSONObject(), "name", name);
        prefs(context).edit().putString(KEY_LAST_REPORT, JsonUtils.put(json, "id", reportId).toString()).apply();
    }

    /**
     * A stored hospital_id overrides the string resource, which is used only until one is saved.
     */
    public static String getHospitalID(Context context) {
        return prefs(context).getString("hospital_id", context.getString(R.string.hospital_id));
    }

    public static int versionParamInteger(Context context, String key) {
        Resources res = context.getResources();
        // The key must also name an integer resource of this package. If it does not,
        // getIdentifier gives 0 and getInteger throws Resources.NotFoundException, even when a
        // value is stored under the key.
        return prefs(context).getInt(key, res.getInteger(res.getIdentifier(key, "integer", context.getPackageName())));
    }

    /**
     * Gives the web views the session cookie for that url.
     */
    public static void synCookies(Context context, String url) {
        String cookie = UserManager.getCookie(context);
        // There is no cookie until the server has set one through CloudUtils, and in that case
        // nothing is copied.
        if (cookie != null) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
    }
}
