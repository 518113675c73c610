package com.wellebex.lib.activity.patient;

import android.content.Intent;

import com.wellebex.medclientengine.object.PatientData;

/**
 * The patient list that hands the tapped patient back to its caller.
 */
public class PatientListReturnActivity extends PatientListActivity {
    @Override
    public void setListViewLongClick() {
        // Long clicks stay enabled on this list.
        listView.setLongClickable(true);
    }

    @Override
    public void toTargetActivity(PatientData data) {
        // The tapped patient goes back under the extra "data" with RESULT_OK, and the screen
        // closes instead of opening another.
        setResult(RESULT_OK, new Intent().putExtra("data", data));
        finish();
    }
}
