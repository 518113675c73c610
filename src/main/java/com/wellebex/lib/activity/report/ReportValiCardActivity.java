/*
 * Collects a patient name and a report number, then opens the report viewer for them. fillData
 * reads "reportType" (2 hides the demo image and shows the T-prefixed format hint; any other value
 * shows the image) and fills in the name from the last saved report. Tapping the name picks a
 * patient (request 1000, sign-in required), and tapping the image starts the barcode scanner
 * (request 2000). onActivityResult writes each returned value into its field. Submit requires both
 * fields, saves them as the last report and passes "n", "c" and "reportType" to
 * MyCheckReportItemActivity.
 */
package com.wellebex.lib.activity.report;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.lib.activity.medreport.ReportActivity;
import com.wellebex.lib.activity.patient.PatientListReturnActivity;
import com.wellebex.med.barcode.activity.CaptureActivity;
import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medclientengine.manager.UserManager;
import com.wellebex.medclientengine.object.PatientData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportValiCardActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * The tag is taken from ReportActivity's simple name, so scan errors are logged under that
     * name.
     */
    private static final String LOG_TAG = ReportActivity.class.getSimpleName();
    protected TextView userName;
    protected TextView reportId;
    protected ImageView reportImage;
    protected Button submit;
    /**
     * Set from the incoming parameters in fillData and sent on unchanged at submit, where
     * MyCheckReportItemActivity picks its URL path from it.
     */
    private int reportType;
    ImageView demoshow_image;

    @Override
    protected void fillData(JSONObject param) {
        Log.d("----------------00-0-", param.toString());
        // The widgets used here are looked up in initView, which must therefore have run first.
        reportType = JsonUtils.getInt(param, "reportType");
        if (reportType == 2) {
            demoshow_image.setVisibility(View.GONE);
            reportId.setHint("格式如T0000001");
        } else {
            demoshow_image.setVisibility(View.VISIBLE);
            reportId.setHint("报告单号");
        }

        // The saved value is JSON, and only its "name" is restored here, not the report number. An
        // empty string means nothing was saved, and malformed JSON is logged and skipped.
        String lastReport = AppConfig.getLastReport(this);

        try {
            if (!lastReport.isEmpty()) {
                JSONObject json = new JSONObject(lastReport);

                userName.setText(JsonUtils.getStr(json, "name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView() {
        addMainView(R.layout.activity_valireport);

        userName = (TextView) findViewById(R.id.user_name);
        reportId = (TextView) findViewById(R.id.report_id);
        reportImage = (ImageView) findViewById(R.id.report_image);
        submit = (Button) findViewById(R.id.submit_button);
        demoshow_image = (ImageView) findViewById(R.id.demoshow_img);

        userName.setOnClickListener(this);
        reportImage.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_name) {
            // The patient list needs a signed-in user; otherwise the sign-in flow starts and the
            // picker is not opened.
            if (!UserManager.isSignin(this)) {
                CloudUtils.gotoSignin(this);
                return;
            }

            // Request code 1000 tells onActivityResult to read the chosen PatientData.
            openActivityForResult(1000,
                    makeStyle(PatientListReturnActivity.class, 2, "患者信息列表", "back", "返回", null, "新增"), null);
        }
        if (v.getId() == R.id.report_image) {
            Intent intent = new Intent();
            intent.setClass(this, CaptureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 2000 routes the scanner's "result" string into reportId.
            startActivityForResult(intent, 2000);
        }
        if (v.getId() == R.id.submit_button) {
            // Both fields must be non-empty; the text is not trimmed, so spaces alone count as
            // filled.
            if (userName.getText().toString().isEmpty() || reportId.getText().toString().isEmpty()) {
                Toast.makeText(mThis, "请填写完整患者姓名和报告单号", 1000).show();
                return;
            }

            // Saved before navigating, so the name is filled in next time this screen opens.
            AppConfig.setLastReport(this, userName.getText().toString(), reportId.getText().toString());

            JSONObject json = new JSONObject();

            try {
                json.put("n", userName.getText().toString());
                json.put("c", reportId.getText().toString());
                // Sent as an int; MyCheckReportItemActivity reads it with getString, which
                // Android's org.json turns into e.g. "1" for its comparison.
                JsonUtils.put(json, "reportType", reportType);

                openActivity(makeStyle(MyCheckReportItemActivity.class, 16, "我的检查项", "back", "返回", null, null),
                        json.toString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result counts only with RESULT_OK and non-null data.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                // The patient picker returns the patient as a Serializable under "data".
                PatientData patient = (PatientData) data.getSerializableExtra("data");
                System.out.println(patient.getName());
                userName.setText(patient.getName());
            }
        }

        if (requestCode == 2000 && resultCode == RESULT_OK) {
            if (data != null) {

                String contentString = data.getExtras().getString("result");
                if (contentString != null) {
                    reportId.setText(contentString);
                } else {
                    Log.e(LOG_TAG, "Can't get scanning result!");
                }
            }
        }
    }
}
