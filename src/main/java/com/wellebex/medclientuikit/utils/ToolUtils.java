package com.wellebex.medclientuikit.utils;

import android.os.SystemClock;

public class ToolUtils {
    private static final long DOUBLE_CLICK_MILLIS = 500;
    /**
     * Starts 500 ms in the past, so the first call returns false, since uptime is 0 or more.
     */
    private static long lastClickTime = -DOUBLE_CLICK_MILLIS;

    /**
     * True when this tap follows the last one within half a second.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // One clock serves all callers, so a tap on any button within 500 ms of the last accepted
        // tap counts. Rejected taps do not move the clock.
        if (now - lastClickTime < DOUBLE_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
