/*
 * Writes an info log line; a null message is logged as the text "null".
 */
package com.wellebex.medutilities;

import android.util.Log;

public class LogUtils {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
