/*
 * Builds a yes/no dialog over the given activity. The positive button finishes that activity. The
 * negative button has no listener, so it only dismisses the dialog and the screen stays open.
 */
package com.wellebex.medclientengine.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wellebex.lib.R;

public class ReauestCommonUtils {
    /**
     * Asks whether to give up this registration; on yes the screen closes.
     */
    public static void DeleteRegistrationRecordQuestion(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("是否放弃本次预约？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is captured as final so the listener can finish it once the
                        // user confirms.
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
