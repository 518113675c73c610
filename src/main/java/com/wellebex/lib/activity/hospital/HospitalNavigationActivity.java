/*
 * Fills four text views of the navigation layout from the JSON argument's name, address, tel and
 * route fields; no request is sent and nothing is clickable.
 */
package com.wellebex.lib.activity.hospital;

import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * 医院导航: the hospital's name, address, telephone and directions.
 */
public class HospitalNavigationActivity extends BaseActivity2 {
    @Override
    protected void initView() {
        addMainView(R.layout.activity_hospital_navigation);
    }

    @Override
    protected void fillData(JSONObject json) {
        ((TextView) findViewById(R.id.nav_name)).setText(JsonUtils.getStr(json, "name"));
        ((TextView) findViewById(R.id.nav_address)).setText(JsonUtils.getStr(json, "address"));
        ((TextView) findViewById(R.id.nav_tel)).setText(JsonUtils.getStr(json, "tel"));
        ((TextView) findViewById(R.id.nav_route)).setText(JsonUtils.getStr(json, "route"));
    }
}
