/*
 * Asks for the department's schedule, sending the given department JSON as the entity, and lists
 * the reply's items, one row of date and day each. Tapping a row opens RegistrationActivity2,
 * titled 预约挂号 and under this screen's module type, with that day's JSON plus the hospital id and
 * the whole department.
 */
package com.wellebex.lib.activity.gh;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of the department's time-slot schedule (doctor_mode 2); a day opens its booking.
 */
public class DepartmentRegisterActivity3 extends BaseActivity2 {
    @Override
    protected void initView() {
        addMainView(R.layout.activity_list);
    }

    @Override
    protected void fillData(final JSONObject dep) {
        JSONObject request = JsonUtils.put(new JSONObject(), "request_type", RequestConstants.REQUEST_DEP_SCHEDULE_INDEX);
        CloudUtils.sendRequests(this, true, JsonUtils.put(request, "request_entity", dep), new JsonResultHandler() {
            @Override
            protected void onSuccess(int statusCode, JSONObject reply) {
                showDays(dep, JsonUtils.getJsonArray(reply, "items"));
            }

            @Override
            protected void onFailure(int statusCode, JSONObject reply) {
                MessageUtils.showMessage(mThis, JsonUtils.getStr(reply, "msg"));
            }
        });
    }

    /**
     * days is the reply's items, and a missing array shows no rows. Clicks read this same array by
     * position, so each row lines up with its entry.
     */
    private void showDays(final JSONObject dep, final JSONArray days) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; days != null && i < days.length(); i++) {
            rows.add(JsonUtils.getStr(days.optJSONObject(i), "date") + " " + JsonUtils.getStr(days.optJSONObject(i), "day"));
        }
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes days directly, because the rows were built one per entry in the
                // same order.
                JSONObject day = JsonUtils.copy(days.optJSONObject(position));
                // hid is copied from the department to the top level of the day, alongside the
                // full department under dep.
                JsonUtils.put(day, "hid", JsonUtils.getStr(dep, "hid"));
                JsonUtils.put(day, "dep", dep);
                openActivity(makeStyle(RegistrationActivity2.class, mModuleType, "预约挂号", "back", "返回", null, null),
                        day.toString());
            }
        });
    }
}
