/*
 * Shows a booking screen for one doctor's schedule slot and submits the registration. fillData
 * reads the hospital id, doctor header, schedule and patient list from the JSON it is given, fills
 * the date label and builds the patient spinner. The spinner's selection listener keeps mPatient
 * current. onClick checks that a patient is chosen, then sends a REQUEST_MY_REG request whose
 * success reply opens RegisterPaySuccessActivity. Patients added through AddPatientActivity come
 * back in onActivityResult and are appended to the same adapter. fillData relies on the views that
 * initView looks up.
 */
package com.wellebex.lib.activity.gh;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.patient.AddPatientActivity;
import com.wellebex.lib.activity.registration.HospitalRegisterIntroActivity;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.PatientData;
import com.wellebex.medclientengine.object.ScheduleData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.BaseUtil;
import com.wellebex.medutilities.JsonUtils;
import com.wellebex.medutilities.LogUtils;
import com.wellebex.medutilities.PixValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegistrationActivity extends RegDoctorBaseActivity {
    /**
     * Hospital id from the "hid" key, sent back as "hid" in the registration request.
     */
    private String hospId;
    private ScheduleData shData;
    private PopupWindow				  mPop;
    private Spinner                   mSpinner;
    private PatientData               mPatient;
    private ScheduleData.Index        mCurIndex;
    private ArrayAdapter<PatientData> patientAdapter;
    /**
     * Value of the "flag" key; 1 hides the doctor-skill view.
     */
    private int flag;
    TextView datashow;
    String timer;
    TextView yuyuexuzhi;
    /**
     * The right title button returns to the main page after the base class handles it.
     */
    @Override
    protected void onRightClicked() {
    	super.onRightClicked();
    	gotoMainPage();
    }
    @Override
    protected void fillData(JSONObject json) {
    	flag = JsonUtils.getInt(json, "flag");
    	if(flag==1)
    	{
    		((TextView)this.findViewById(R.id.cate_doc_skill)).setVisibility(View.GONE);
    	}
        hospId = JsonUtils.getStr(json, "hid");
        JSONObject data = JsonUtils.getJson(json, "doc");
        Log.d("do----------c", String.valueOf(data));
        if(data != null) {
            setDoctorTitle(data);
        }
        // The schedule supplies the id and date sent in the request, and the date, day and shift
        // shown in datashow.
        shData = new ScheduleData(JsonUtils.getJson(json, "schedule"));
        JSONArray jsonArray = JsonUtils.getJsonArray(json, "items");
        // spinner
        initSpinner(jsonArray);
        // Shift 1 is shown as morning (上午) and any other value as afternoon (下午), after the date
        // and day separated by a space.
        datashow.setText(shData.getDate() + ' ' + shData.getDay() + "(" +  (shData.getShift() == 1 ? "上午" : "下午") +")");
    }

 	
    void hidePop() {
        // Fetches the spinner's private mPopup field and invokes dismiss on it through BaseUtil's
        // reflection helpers, closing an open drop-down.
        BaseUtil.involkeMethod(BaseUtil.getFieldValue(mSpinner, "mPopup"),"dismiss", null);
    }

    private void initSpinner(JSONArray jsonArray) {
        List<PatientData> data = new ArrayList<PatientData>();
        // An empty or missing list still builds the adapter below, so the prompt and add rows
        // appear; the message only informs the user.
        if(jsonArray == null || jsonArray.length() == 0) {
            MessageUtils.showMessage(mThis, "没有患者记录！");
        } else {
            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                PatientData ptData = new PatientData(jsonObject);
                data.add(ptData);
            }
        }
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
                // getItemAtPosition goes through the adapter's getItem, so picking the prompt or
                // add row sets mPatient to null and onClick then refuses to submit.
                mPatient = (PatientData) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        mSpinner.setAdapter(patientAdapter = new ArrayAdapter<PatientData>(this,
                android.R.layout.simple_spinner_item,
                data) {

            @Override
            public int getCount() {
                // Two extra rows wrap the patients: position 0 is the prompt and the last position
                // is the add row. With 3 patients the count is 5, positions 1 to 3 are patients 0
                // to 2, and position 4 is the add row.
                return super.getCount()+2;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                    ViewGroup parent) {
                TextView text;
                // The add row uses the button layout; every other position uses grid_item with
                // 8dip of left padding.
                if(position == getCount() - 1) {
                    text = (TextView)getLayoutInflater().inflate(R.layout.spinner_btn_item, parent,false);
                    text.setText("添加");
                } else {
                    text = (TextView) convertView;
                    if(convertView == text) {
                        text = (TextView) getLayoutInflater().inflate(R.layout.grid_item, parent,false);
                        text.setPadding((int)(PixValue.dip.valueOf(8)), 0, 0, 0);
                    }
                    if(position == 0) {
                        text.setText("选择患者");
                    } else {
                        text.setText(getItem(position).getName());
                    }
                }

                return text;
            }

            @Override
            public PatientData getItem(int position) {
                // Shifts past the prompt row by one and yields null for the prompt and add rows.
                return  (position > 0 && position < getCount()-1) ?
                        super.getItem(position - 1):
                        null;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner renders its selection the same way as the drop-down rows.
                return getDropDownView(position, convertView, parent);
            }

			@Override
			public boolean isEnabled(int position) {
				// Only real patients can be selected; the prompt and add rows are disabled.
				return getItem(position) != null;
			}
        });

    }
    @Override
    protected void initView() {
        // The layout supplies the spinner, the date label and the notice link looked up below.
        addMainView(R.layout.go_reg);
        mSpinner = (Spinner)findViewById(R.id.spinner_choose_patient);
        datashow=(TextView) findViewById(R.id.dateTime);
        yuyuexuzhi=(TextView) findViewById(R.id.yuyuexuzhi);
        yuyuexuzhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the registration notice page with a back button; no data is passed.
				openActivity(makeStyle(HospitalRegisterIntroActivity.class, 0, "预约须知", "back", "返回", null, null),
						null);
			}
		});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 matches the AddPatientActivity launch in onClick. The new patient is
        // appended after the existing ones, just before the add row.
        if(requestCode == 1 && resultCode == RESULT_OK && data != null) {
            PatientData patient = (PatientData) data.getSerializableExtra("data");
            patientAdapter.add(patient);
        }
    }
    CharSequence source = null;
    @Override
    public void onClick(View v) {
    	
        int id = v.getId();
        // request_entity holds hid, expect (schedule id and date) and the chosen patient's JSON.
        if(id == R.id.btn_ensure_reg) {
            if(mPatient == null) {
                MessageUtils.showMessage(this, "请选择患者");
                return;
            }
            try {
                JSONObject jsonReq = new JSONObject();
                JSONObject jsonEntity = new JSONObject();
                JSONObject jsonExpect = new JSONObject();
                jsonExpect.put("id", shData.getID());
                jsonExpect.put("date", shData.getDate());
                jsonEntity.put("hid", hospId);
                jsonEntity.put("expect", jsonExpect);
                jsonEntity.put("patient", mPatient.toJson());
                jsonReq.put("request_type", RequestConstants.REQUEST_MY_REG);
                jsonReq.put("request_entity", jsonEntity);
                CloudUtils.sendRequests(mThis, true, jsonReq, new JsonResultHandler() {

                    @Override
                    protected void onFailure(int statusCode,
                            JSONObject responseBody) {
                        String str = JsonUtils.getStr(responseBody, "msg");
                        LogUtils.logInfo("", str);
                        // Falls back to a generic failure message when the reply has no msg.
                        MessageUtils.showMessage(mThis, str == null ? "预约失败！" : str);
                    }

                    @Override
                    protected void onSuccess(int statusCode,
                            JSONObject responseBody) {
                        Log.d("挂号成功返回的信息",responseBody.toString());

                        // The whole reply is handed on as a string to the success screen.
                        openActivity(makeStyle(RegisterPaySuccessActivity.class, 0, "预约成功", "back", "返回", null, null),
                                responseBody.toString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // A JSON error while building the request is reported as a failed booking.
                MessageUtils.showMessage(mThis, "预约失败！");
            }
        } else if(id == R.id.btn) {
            // Request code 1 is what onActivityResult waits for.
            openActivityForResult(1, makeStyle(AddPatientActivity.class, 0, "添加患者", "back", "返回", null, "添加"), null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
