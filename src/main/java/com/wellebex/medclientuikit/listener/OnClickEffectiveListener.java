package com.wellebex.medclientuikit.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second tap following the first within half a second.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    /**
     * -1 marks that no tap has been accepted yet, so the first tap always passes.
     */
    private long mLastClickTime = -1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Measured from the last accepted tap, so ignored taps do not extend the wait. Uptime is
        // not affected by wall-clock changes.
        if (mLastClickTime < 0 || now - mLastClickTime >= 500) {
            mLastClickTime = now;
            onClickEffective(v);
        }
    }

    public abstract void onClickEffective(View v);
}
