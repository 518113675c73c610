/*
 * Reuses the patient list so that choosing a patient opens that patient's payment list. The
 * payment list opens with request code 2, is titled with the patient's name and receives the
 * patient's JSON. List rows are made long-clickable.
 */
package com.wellebex.lib.activity.pay;

import com.wellebex.lib.activity.patient.PatientListActivity;
import com.wellebex.medclientengine.object.PatientData;

public class PayPatientListActivity extends PatientListActivity {

    @Override
    public void toTargetActivity(PatientData patient) {
        openActivityForResult(2,
                makeStyle(PayListActivity.class, mModuleType,
                        patient.getName(), "back", "返回", null, "保存"),
                patient.toJson().toString());
    }

    @Override
    public void setListViewLongClick() {
        listView.setLongClickable(true);
    }
}
