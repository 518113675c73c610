/*
 * Abstract form where the user picks a patient and submits the name and card number. Subclasses
 * supply coustomView for extra setup and loadData for what submit does. Tapping the name opens a
 * patient list for a result, but only once the user is signed in. onActivityResult then copies the
 * chosen patient's name and card into the two fields.
 */
package com.wellebex.lib.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.lib.activity.patient.PatientListReturnActivity;
import com.wellebex.medclientengine.manager.UserManager;
import com.wellebex.medclientengine.object.PatientData;
import com.wellebex.medclientengine.utils.CloudUtils;

import org.json.JSONObject;

public abstract class ValiCardActivity extends BaseActivity2 implements View.OnClickListener {
	protected TextView userName;
	protected TextView userCard;
	protected Button submit;
	
	@Override
	protected void fillData(JSONObject data) {

	}

	@Override
	protected void initView() {
		addMainView(R.layout.activity_valicard);
		
		userName = (TextView) findViewById(R.id.user_name);
		userCard = (TextView) findViewById(R.id.user_card);
		
		submit = (Button) findViewById(R.id.submit_button);
		userName.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		// This runs last, so subclasses find userName, userCard and submit already bound.
		coustomView();
	}

	protected abstract void coustomView();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_name) {
			// A user who is not signed in is sent to sign-in and the handler stops, so the patient
			// list opens only for a signed-in user.
			if (!UserManager.isSignin(ValiCardActivity.this)) {
				CloudUtils.gotoSignin(ValiCardActivity.this);
				return;
			}
			Intent resultIntent = makeStyle(PatientListReturnActivity.class, 2, "患者信息列表", "back", "返回",null,"新增");
			// Request code 1000 must match the check in onActivityResult.
			openActivityForResult(1000, resultIntent, null);
		}
		if(v.getId() == R.id.submit_button){
			loadData();
		}

	}
	
	protected abstract void loadData();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK reply to request 1000 that carries an Intent updates the fields. A cancelled
		// pick leaves them unchanged.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			if (null != data) {
				PatientData pdata = (PatientData) data.getSerializableExtra("data");
				System.out.println(pdata.getName());
				userName.setText(pdata.getName());
				userCard.setText(pdata.getCard());
			}
		}

	}
}
