/*
 * Stand-in for the analytics SDK's logger, which cannot be had here: writes to android.util.Log.
 */
package com.umeng.socom;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
