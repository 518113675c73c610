/*
 * Lists the doctors in the items of its JSON, one row of name and title each, and keeps the JSON's
 * dep object in mDep. Tapping a doctor opens DoctorBriefActivity titled with the doctor's name;
 * the right title button opens DepartmentDetailActivity with the department.
 * DepartmentRegisterActivity2 reaches this same fillData after fetching the doctors.
 */
package com.wellebex.lib.activity.gh;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctors of a department (the reply's items, the department under "dep"). A doctor opens
 * the doctor's profile; the right button the department's introduction.
 */
public class ShowDoctorActivity extends BaseActivity2 {
    /**
     * Set by fillData; both the row clicks and the right button read it.
     */
    private JSONObject mDep;

    @Override
    protected void initView() {
        addMainView(R.layout.activity_list);
    }

    @Override
    protected void fillData(JSONObject json) {
        mDep = JsonUtils.getJson(json, "dep");
        final JSONArray doctors = JsonUtils.getJsonArray(json, "items");
        List<String> rows = new ArrayList<String>();
        for (int i = 0; doctors != null && i < doctors.length(); i++) {
            JSONObject doctor = doctors.optJSONObject(i);
            rows.add(JsonUtils.getStr(doctor, "name") + "  " + JsonUtils.getStr(doctor, "title"));
        }
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject doctor = JsonUtils.copy(doctors.optJSONObject(position));
                // The doctor's JSON gets the ids the profile screen is opened with: hid and depId
                // from the department, docId from the doctor's own id.
                JsonUtils.put(doctor, "hid", JsonUtils.getStr(mDep, "hid"));
                JsonUtils.put(doctor, "depId", JsonUtils.getStr(mDep, "id"));
                JsonUtils.put(doctor, "docId", JsonUtils.getStr(doctor, "id"));
                openActivity(makeStyle(DoctorBriefActivity.class, mModuleType, JsonUtils.getStr(doctor, "name"), "back",
                        "返回", null, null), doctor.toString());
            }
        });
    }

    @Override
    protected void onRightClicked() {
        // When fillData found no dep, String.valueOf passes the text "null".
        openActivity(makeStyle(DepartmentDetailActivity.class, mModuleType, "科室介绍", "back", "返回", null, null),
                String.valueOf(mDep));
    }
}
