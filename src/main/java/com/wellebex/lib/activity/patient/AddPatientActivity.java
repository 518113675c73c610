/*
 * Collects a new patient's name, phone, ID card number and sex on the add_patient form and sends
 * them to the cloud as an add request. initView inflates the form and keeps the chosen sex in a
 * field as the radio group changes; onRightClicked checks the three text fields in order, builds a
 * PatientData and hands it to addPatient. On success the patient gets the id from the server and
 * goes back to the caller as the "data" extra with RESULT_OK, then the screen closes.
 */
package com.wellebex.lib.activity.patient;

import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.PatientData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

public class AddPatientActivity extends BaseActivity2 {

	/**
	 * Holds 1 when the male button is checked and 0 otherwise; as an int field it starts at 0, so
	 * it stays 0 if the group's selection never changes.
	 */
	int sex;

	protected void addPatient(final PatientData pd) {
		try {
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("request_type", RequestConstants.REQUEST_MY_PATIENT_ADD);
			jsonReq.put("request_entity", pd.toJson());
			Log.d("数据患者传送add", pd.toJson().toString());
			CloudUtils.sendRequests(this, true, jsonReq,
					new JsonResultHandler() {
						@Override
						protected void onFailure(int statusCode, JSONObject result) {
							MessageUtils.showMessage(mThis, JsonUtils.getStr(
									result, "msg"));
						}

						@Override
						protected void onSuccess(int statusCode, JSONObject json) {
							// The server's id is copied onto the patient before it is returned, so
							// the caller's list entry carries the id that later updates are
							// matched on.
							pd.setId(JsonUtils.getStr(json, "id"));
							// The launching intent is reused as the result, with the patient put
							// under the "data" key that the list screen reads back.
							setResult(RESULT_OK, getIntent().putExtra("data", pd));
							finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void fillData(JSONObject data) {

	}

	@Override
	protected void initView() {
		addMainView(R.layout.add_patient);

		RadioGroup radiosex = (RadioGroup) findViewById(R.id.radioGroup);

		radiosex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int radioButtonId = group.getCheckedRadioButtonId();

				// Any other checked id, including a cleared group, yields 0.
				if (radioButtonId == R.id.radioMale)
				{sex=1;}
				else
				{sex=0;}
			}
		});
	}
	
	@Override
	protected void onRightClicked() {
		setTitleColor(0);
		TextView pName = (TextView) findViewById(R.id.p_name);
		CharSequence name = pName.getText();
		// Validation stops at the first empty field and shows only that toast; for example, with
		// both name and phone empty, only the name message appears.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(AddPatientActivity.this, "名字不能为空",
				Toast.LENGTH_SHORT).show();
		} else {
			TextView pPhone = (TextView) findViewById(R.id.p_phone);
			CharSequence phone = pPhone.getText();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(AddPatientActivity.this, "电话不能为空",
					Toast.LENGTH_SHORT).show();
			} else {
				TextView pId = (TextView) findViewById(R.id.p_id);
				CharSequence idCard = pId.getText();
				if (TextUtils.isEmpty(idCard)) {
					Toast.makeText(AddPatientActivity.this, "身份证号不能为空",
						Toast.LENGTH_SHORT).show();
				} else {

					PatientData pd = new PatientData();
					// Name, phone and ID card are trimmed before they are stored and sent.
					pd.setName(name.toString().trim());
					RadioButton radioMale = (RadioButton) findViewById(R.id.radioMale);
					RadioButton radioFemale = (RadioButton) findViewById(R.id.radioFemale);
					if (pd.sex == 1) {
						radioMale.isChecked();
					} else {
						radioFemale.isChecked();
					}
					// Sex comes from the field kept by the radio listener, not from reading the
					// buttons at this point.
					pd.setSex(sex);
					pd.setPhone(phone.toString().trim());
					pd.setID(idCard.toString().trim());
					addPatient(pd);
				}
			}
		}
	}

}
