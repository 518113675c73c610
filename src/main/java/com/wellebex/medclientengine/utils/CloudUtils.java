/*
 * Two background operations against the hospital server, each on its own new thread. sendRequests
 * posts JSON and reports a JSONObject. downloadImage fetches a url into the cache folder and
 * reports the file path. Both go through open, which attaches the stored session cookie, and
 * respond, which reads the status and keeps any new cookie. That way each reply's cookie is sent
 * with the next request. The progress dialog is dismissed on the main looper, and each handler
 * delivers its callback on its own looper.
 */
package com.wellebex.medclientengine.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wellebex.lib.activity.SigninActivity;
import com.wellebex.medclientengine.app.UrlConfig;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.handler.TextResultHandler;
import com.wellebex.medclientengine.manager.UserManager;
import com.wellebex.medclientuikit.activity.BaseActivity;
import com.wellebex.medutilities.CommonUtils;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's way to the hospital server: requests are POSTed as JSON to the server's /api on a
 * background thread, with the session cookie the server set, and the reply goes to the handler.
 */
public class CloudUtils {
    /**
     * A progress dialog is shown only when showProgress is set and the context is an Activity.
     * ProgressDialog.show needs the UI thread, so a call with a dialog must come from there.
     */
    public static void sendRequests(Context context, boolean showProgress, final JSONObject request,
            final JsonResultHandler handler) {
        // The worker thread reads preferences through the application context and never through
        // the caller's context.
        final Context app = context.getApplicationContext();
        final String url = UrlConfig.getHospitalServerUrl(context) + "/api";
        final ProgressDialog progress = showProgress && context instanceof Activity
                ? ProgressDialog.show(context, null, "请稍候...") : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the connection fails before a status is read. The fallback message
                // below uses this to tell a network failure from a server error.
                int status = 0;
                JSONObject reply = null;
                try {
                    HttpURLConnection conn = open(app, url);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(request.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    status = respond(app, conn);
                    // For statuses of 400 and above the body comes from the error stream, so a
                    // server error that carries JSON with a msg can still reach onFailure.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    reply = new JSONObject(CommonUtils.getStringFromStream(in));
                } catch (IOException | JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                if (progress != null) {
                    // This code runs on the worker thread, so the dismissal is posted to the main
                    // looper before the handler is called.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();
                        }
                    });
                }
                // Success needs status 200, a parsed reply, and a "result" that is not false; a
                // missing "result" counts as true. For example, status 200 with
                // {"result":false,"msg":"x"} goes to the next branch and fails with the server's
                // reply.
                if (status == 200 && reply != null && reply.optBoolean("result", true)) {
                    handler.sendSuccessMessage(status, reply);
                } else if (reply != null && reply.has("msg")) {
                    handler.sendFailureMessage(status, reply);
                } else {
                    // With no response the status is 0 and the network-failure text is used.
                    // Otherwise, as with a 500 whose body has no msg, the text is the server-error
                    // label followed by the status.
                    String msg = status == 0 ? "网络连接失败，请稍后再试" : "服务器错误：" + status;
                    handler.sendFailureMessage(status, JsonUtils.put(new JSONObject(), "msg", msg));
                }
            }
        }).start();
    }

    /**
     * GETs the url into a file of the cache folder and hands its path to onSuccess.
     */
    public static void downloadImage(Context context, final String url, final TextResultHandler handler) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    HttpURLConnection conn = open(app, url);
                    status = respond(app, conn);
                    if (status == 200) {
                        // The file name is built from the url's hash. Downloading the same url
                        // again therefore overwrites the same cache file.
                        File file = new File(app.getCacheDir(), "img_" + Integer.toHexString(url.hashCode()));
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        // Copies until read returns -1 at end of stream; the > 0 test also stops
                        // on a read of 0.
                        for (int n; (n = in.read(buffer)) > 0;) {
                            out.write(buffer, 0, n);
                        }
                        out.close();
                        in.close();
                        // Success is reported only after the whole body is written, and the return
                        // skips the failure call below.
                        handler.sendSuccessMessage(status, file.getPath());
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached for any status other than 200 and for an IOException. The status stays 0
                // when no response was read.
                handler.sendFailureMessage(status, "图片下载失败");
            }
        }).start();
    }

    public static void gotoSignin(Context context) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity activity = (BaseActivity) context;
        activity.openActivity(activity.makeStyle(SigninActivity.class, 0, "登录", "back", "返回", null, null), null);
    }

    /**
     * A connection that carries the session cookie; respond keeps the one the server sets.
     */
    private static HttpURLConnection open(Context app, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect timeout of 10 seconds and read timeout of 20 seconds. When either runs out, an
        // IOException is thrown and the caller's failure path runs.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        String cookie = UserManager.getCookie(app);
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
        return conn;
    }

    /**
     * getResponseCode sends the request, or finishes sending it, and reads the status line before
     * the Set-Cookie header is checked.
     */
    private static int respond(Context app, HttpURLConnection conn) throws IOException {
        int status = conn.getResponseCode();
        String cookie = conn.getHeaderField("Set-Cookie");
        if (cookie != null) {
            // Keeps only the name=value part before the first semicolon. For example, "sid=abc;
            // Path=/" is stored as "sid=abc", ready to go back as the Cookie header.
            UserManager.setCookie(app, cookie.split(";")[0]);
        }
        return status;
    }
}
