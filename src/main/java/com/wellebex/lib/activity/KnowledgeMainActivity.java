/*
 * Fills the list layout from the items array of the screen's own JSON argument, one row per entry
 * with its title and summary on two lines; no request is sent.
 */
package com.wellebex.lib.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellebex.lib.R;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康百科: the knowledge entries of the reply, each its title over its summary.
 */
public class KnowledgeMainActivity extends BaseActivity2 {
    @Override
    protected void initView() {
        addMainView(R.layout.activity_list);
    }

    @Override
    protected void fillData(JSONObject json) {
        List<String> rows = new ArrayList<String>();
        JSONArray items = JsonUtils.getJsonArray(json, "items");
        // A missing items array gives an empty list.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            rows.add(JsonUtils.getStr(item, "title") + "\n" + JsonUtils.getStr(item, "summary"));
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
