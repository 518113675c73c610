/*
 * Variant of the patient list whose tap opens PatientDetailActivity with request code 2 and the
 * patient's JSON string, so an edit saved there updates that row in the list.
 */
package com.wellebex.lib.activity.patient;

import com.wellebex.medclientengine.object.PatientData;
import com.umeng.socom.Log;

public class PatientListToMyActivity extends PatientListActivity{
	
	@Override
	public void setListViewLongClick() {
		listView.setLongClickable(true);	
	}

	@Override
	public void toTargetActivity(PatientData data) {
		Log.d("保存------", data.toJson().toString());
		// Request code 2 sends the saved result to the update branch of onActivityResult.
		openActivityForResult(2, makeStyle(PatientDetailActivity.class, mModuleType, "患者信息",
				"back", "返回", null, "保存"), data.toJson().toString());
	}

}
