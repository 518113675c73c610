/*
 * Shows the department that matches a symptom and lets the user go on to register there.
 * renderContentView parses the string stored under "data" as JSON. If that JSON carries a "dep"
 * string, the department is built from it at once. Otherwise the parsed object is sent as a
 * REQUEST_SYMPTOM_LEVEL2 request, and the department is filled in from the response. departData is
 * the state shared with request(), which opens one of two registration screens depending on the
 * doctor_mode setting. request() refuses to go on while departData is null.
 */
package com.wellebex.lib.activity.registration.symptom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.gh.DepartmentRegisterActivity2;
import com.wellebex.lib.activity.gh.DepartmentRegisterActivity3;
import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.DepartmentData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medclientuikit.activity.BaseActivity;
import com.wellebex.medclientuikit.ui.widget.DisplayBoard;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SicknessDetailForSymptomActivity extends BaseActivity implements
        View.OnClickListener {


    private Button btnBack;
    private Button btnReg;
    private TextView txtTitle;

    private DisplayBoard dbRemind;
    private DisplayBoard dbAddress;
    private DisplayBoard dbDepartment;

    private TextView barcodeTitle;
    private LinearLayout lytParent;

    private DepartmentData departData;
    
    private JSONArray thisJsonDepArr;

    @SuppressLint("NewApi")
    @Override
    public void renderContentView(Bundle savedInstanceState, JSONObject data) {
    	// 设置状态栏显示标志
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    	
        addMainView(R.layout.activity_sickness_detail_vertical);
        btnReg = (Button) findViewById(R.id.btn_hospitalregister);
        btnReg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                request();
            }
        });


        lytParent = (LinearLayout) findViewById(R.id.sickness_detail_parent_layout);

        dbRemind = (DisplayBoard) findViewById(R.id.sickness_detail_remind_display);
        dbAddress = (DisplayBoard) findViewById(R.id.sickness_detail_address_display);
        dbDepartment = (DisplayBoard) findViewById(R.id.sickness_detail_department_display);

        // If the "data" string is not valid JSON, the exception is printed and departData stays
        // null, so the register button only shows a message.
        try {
            String strData = JsonUtils.getStr(data, "data");
            JSONObject jsonData = new JSONObject(strData);
            String dep = JsonUtils.getStr(jsonData, "dep");
            // A dep string is parsed as a department object of its own and shown without any
            // network call.
            if (dep != null) {
                JSONObject jsonDep = new JSONObject(dep);
                departData = new DepartmentData(jsonDep);
                dbAddress.setDisplayContent(departData.getAddress());
                dbDepartment.setDisplayContent(departData.getName());
            } else {
                    // Without dep, the parsed data is sent whole as request_entity to look up the
                    // department.
                    JSONObject jsonReq = new JSONObject();
                    jsonReq.put("request_type", RequestConstants.REQUEST_SYMPTOM_LEVEL2);// 创建请求触发码
                    jsonReq.put("request_entity", jsonData);// 封装请求需要的参数
                    CloudUtils.sendRequests(mThis, true, jsonReq,
                            new JsonResultHandler() {
                                @Override
                                protected void onSuccess(int statusCode,
                                                         JSONObject json) {
                                    // departData is built from the whole response, while the
                                    // boards read its name and address fields directly. The remind
                                    // board is cleared to an empty string.
                                    departData = new DepartmentData(json);
                                    String strDep = JsonUtils.getStr(json, "name");
                                    String strRemind = "";
                                    String strAddress = JsonUtils.getStr(json, "address");
                                    dbRemind.setDisplayContent(strRemind);
                                    dbAddress.setDisplayContent(strAddress);
                                    dbDepartment.setDisplayContent(strDep);
                                }
                            });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @SuppressLint("NewApi")
	@Override
	protected void onResume() {
    	// 设置状态栏显示标志
		getWindow().getDecorView().setSystemUiVisibility(8);
		super.onResume();
	}

	private void setBack() {
    }

    @Override
    public void clickRightButton(View v) {
    }

    // 预约(科室列表)
    private void request() {
        // departData is still null while the lookup is pending or after parsing failed, so
        // pressing the button early shows this message.
        if (departData == null) {
            MessageUtils.showMessage(this, "暂无该科室");
        } else {
            // The department's own JSON becomes the data of the registration screen.
            JSONObject tmp = departData.toJson();
            int doctorMode = AppConfig.versionParamInteger(this, "doctor_mode");
            // doctor_mode 1 or 3 opens DepartmentRegisterActivity2, and 2 opens
            // DepartmentRegisterActivity3. Any other value opens nothing and shows no message.
            // Both screens get module type 2.
            if (doctorMode == 1 || doctorMode == 3) {
                openActivity(makeStyle(
                        DepartmentRegisterActivity2.class,
                        2, mTitle, "back", "返回", null, null), tmp.toString());
            } else if (doctorMode == 2) {
                openActivity(
                        makeStyle(DepartmentRegisterActivity3.class,
                                2, mTitle, "back", "返回", null,
                                null), tmp.toString());
            }

        }
    }
}
