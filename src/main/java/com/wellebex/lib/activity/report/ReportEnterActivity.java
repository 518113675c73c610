/*
 * Entry screen that routes to the report lookup form for one of two report kinds. fillData does
 * nothing. A click on one of two rows opens ReportValiCardActivity with {"reportType":1} or
 * {"reportType":2}, and that screen uses the value to pick its hints and, later, the report URL
 * path.
 */
package com.wellebex.lib.activity.report;

import android.view.View;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

public class ReportEnterActivity extends BaseActivity2 implements View.OnClickListener {

    @Override
    protected void fillData(JSONObject param) {

    }

    @Override
    protected void initView() {
        addMainView(R.layout.activity_report_enter);

    }

    @Override
    public void onClick(View v) {
        JSONObject json = new JSONObject();

        // Each id is checked on its own; a click that matches neither opens nothing.
        if (v.getId() == R.id.report_sh_rela) {
            JsonUtils.put(json, "reportType", 1);
            openActivity(makeStyle(ReportValiCardActivity.class, 16, "化验单", "back", "返回", null, null),
                    json.toString());
        }
        if (v.getId() == R.id.report_yx_rela) {
            JsonUtils.put(json, "reportType", 2);
            openActivity(makeStyle(ReportValiCardActivity.class, 16, "体检报告单", "back", "返回", null, null),
                    json.toString());
        }
    }

}
