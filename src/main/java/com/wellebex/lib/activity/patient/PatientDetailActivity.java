/*
 * Shows an existing patient on the add_patient form and sends edits back to the cloud as an update
 * request. fillData builds a PatientData from the passed JSON and fills the form; it writes into
 * views that initView looks up, so those fields are null until initView has run. Name and ID card
 * are disabled, so only phone and sex can be edited by hand. onRightClicked validates the fields,
 * copies them into the same PatientData and passes it to addPatient, which on success shows the
 * server's message and returns the patient as the "data" extra with RESULT_OK.
 */
package com.wellebex.lib.activity.patient;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioButton;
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

public class PatientDetailActivity extends BaseActivity2 {
	/**
	 * Created by fillData and reused by onRightClicked, so fields the form does not edit are sent
	 * back as they were loaded.
	 */
	private PatientData pd;

	private EditText pName;
	private TextView pPhone;
	private EditText pId;
	private TextView pCard;
	RadioButton radioMale;
	RadioButton radioFemale;

	/**
	 * Despite its name, this sends the update request type, not the add type.
	 */
	protected void addPatient(final PatientData pd) {
		try {
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("request_type", RequestConstants.REQUEST_MY_PATIENT_UPDATE);
			jsonReq.put("request_entity", pd.toJson());
			Log.d("数据患者传送22", pd.toJson().toString());
			CloudUtils.sendRequests(this, true, jsonReq,
					new JsonResultHandler() {
						@Override
						protected void onFailure(int statusCode, JSONObject result) {
							MessageUtils.showMessage(mThis, JsonUtils.getStr(
									result, "msg"));
						}

						@Override
						protected void onSuccess(int statusCode,
								JSONObject json) {
							Log.d("返回结果",json.toString());
							MessageUtils.showMessage(mThis, JsonUtils.getStr(
									json, "msg"));
							// Returns the edited patient so the list screen can match it by id and
							// refresh that row.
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

		Log.d("数据查看update", data.toString());
		pd = new PatientData(data);
		pd.getSex();
		// The male button is checked only for that exact sex string; any other value checks the
		// female button.
		if (pd.getSex().equals("男")) {
			radioMale.setChecked(true);
			Log.d("-=-=", "男");
		} else {
			radioFemale.setChecked(true);
			Log.d("-=-111=", "nv");
		}
		pName.setText(pd.getName());
		pPhone.setText(pd.getPhone());
		pId.setText(pd.getID());
		
	}
	
	@Override
	protected void initView() {
		addMainView(R.layout.add_patient);

		pName = (EditText) findViewById(R.id.p_name);
		pPhone = (TextView) findViewById(R.id.p_phone);
		pId = (EditText) findViewById(R.id.p_id);

		radioMale = (RadioButton) findViewById(R.id.radioMale);
		radioFemale = (RadioButton) findViewById(R.id.radioFemale);
		// Name and ID card are locked, so the values checked and resent for them on save are the
		// loaded ones.
		pName.setEnabled(false);
		{
			pId.setEnabled(false);
		}		
	}
	
	@Override
	protected void onRightClicked() {

		// These locals shadow the fields and read the same views again by id.
		TextView pName = (TextView) findViewById(R.id.p_name);
		CharSequence name = pName.getText();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(PatientDetailActivity.this, "名字不能为空",
				Toast.LENGTH_SHORT).show();
		} else {
			TextView pPhone = (TextView) findViewById(R.id.p_phone);
			CharSequence phone = pPhone.getText();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(PatientDetailActivity.this, "电话不能为空",
					Toast.LENGTH_SHORT).show();
			} else {
				TextView pId = (TextView) findViewById(R.id.p_id);
				CharSequence idCard = pId.getText();
				if (TextUtils.isEmpty(idCard)) {
					Toast.makeText(PatientDetailActivity.this, "身份证号不能为空",
						Toast.LENGTH_SHORT).show();
				} else {
					// Unlike the add screen, values are stored here without trimming.
					pd.setName(name.toString());

					// Sex is read from the button state at save time, as 1 for male and 0
					// otherwise.
					if (radioMale.isChecked()) {
						pd.setSex(1);
					} else {
						pd.setSex(0);
					}
					pd.setPhone(phone.toString());
					pd.setID(idCard.toString());
					// Card type is reset to 0 on every save before sending.
					pd.setCardType(0);
					addPatient(pd);
				}
			}
		}
	}
}
