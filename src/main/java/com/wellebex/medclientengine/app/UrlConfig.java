package com.wellebex.medclientengine.app;

import android.content.Context;

import com.wellebex.lib.R;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Where the hospital server is: a setting whose default is the string resource
 * hospital_server_url.
 */
public class UrlConfig {
    public static final String KEY_SERVER_URL = "hospital_server_url";

    public static String getHospitalServerUrl(Context context) {
        return AppConfig.prefs(context).getString(KEY_SERVER_URL, context.getString(R.string.hospital_server_url));
    }

    /**
     * The path of one area of the server: patient, fees, sheet, examReport or hos.
     */
    public static String getApiUrl(Context context, String key) {
        // Only the key is used, and the path is relative: "patient" gives "/patient".
        return "/" + key;
    }

    /**
     * A GET url of the server's /api that carries the request.
     */
    public static String getRequestUrl(Context context, int requestType, JSONObject params) {
        // The whole params JSON goes URL-encoded into a single query value. Null params are
        // encoded as the text "null".
        return getHospitalServerUrl(context) + "/api?request_type=" + requestType + "&request_entity="
                + URLEncoder.encode(String.valueOf(params), StandardCharsets.UTF_8);
    }
}
