/*
 * Loads the first level of symptoms for a registration flow, shows them as a list and opens a
 * detail screen for the tapped entry. renderContentView inflates the layout, parses the incoming
 * "data" string as the request entity and sends a REQUEST_SYMPTOM_LEVEL1 request through
 * CloudUtils. The success callback turns each element of "items" into a SymptomData and binds that
 * list to SymptomListAdapter. It then installs a click listener that reads the same list, so a row
 * position indexes it directly. The right title-bar button hands off to
 * ReauestCommonUtils.DeleteRegistrationRecordQuestion.
 */
package com.wellebex.lib.activity.registration.symptom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.SymptomData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.ReauestCommonUtils;
import com.wellebex.medclientuikit.activity.BaseActivity;
import com.wellebex.medclientuikit.adapter.CustomListAdapter;
import com.wellebex.medclientuikit.utils.ToolUtils;
import com.wellebex.medutilities.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SymptomListActivity2 extends BaseActivity {

    /**
     * Assigned in renderContentView before the request is sent, so the asynchronous success
     * callback can bind the adapter and click listener to it.
     */
    private ListView listView;

    @Override
    public void clickRightButton(View v) {
        // The button's behaviour lives entirely in this helper, which gets this activity as its
        // context.
        ReauestCommonUtils.DeleteRegistrationRecordQuestion(this);

    }

    @Override
    public void renderContentView(Bundle savedInstanceState, JSONObject data) {
        addMainView(R.layout.activity_symptom_list);

        listView = (ListView) findViewById(R.id.symptom_list_list);

        try {
            // The incoming payload carries the entity as a JSON string, not a nested object, so it
            // is read as text and parsed; text that is not valid JSON throws JSONException, which
            // the outer catch only logs, so no request is sent and the list stays empty.
            String strData = JsonUtils.getStr(data, "data");
            JSONObject jsonData = new JSONObject(strData);
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("request_type", RequestConstants.REQUEST_SYMPTOM_LEVEL1);
            jsonReq.put("request_entity", jsonData);

            CloudUtils.sendRequests(mThis, true, jsonReq, new JsonResultHandler() {
                @Override
                protected void onSuccess(int statusCode, JSONObject json) {

                    JSONArray jsonArray = JsonUtils.getJsonArray(json, "items");

                    // Final so the click listener can read it; it is the very list handed to the
                    // adapter, which keeps row positions and list indexes in step.
                    final ArrayList<SymptomData> listData = new ArrayList<SymptomData>();

                    // An element that fails to convert is logged and skipped, so the list can be
                    // shorter than "items": five items with one bad entry give four rows.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            SymptomData syData = new SymptomData(jsonObject);

                            listData.add(syData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    listView.setAdapter(new SymptomListAdapter(mThis, listData));

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Taps that ToolUtils reports as a fast double click are dropped, so
                            // one selection does not open the detail screen twice.
                            if (!ToolUtils.isFastDoubleClick()) {
                                SymptomData selectedItem = listData.get(position);

                                JSONObject json = new JSONObject();
                                // Only the symptom's ID is passed on; after the toString calls
                                // below the detail screen receives an object whose "data" field is
                                // the string form of {"id": ...}.
                                JsonUtils.put(json, "id", selectedItem.ID);

                                // The detail screen reads the symptom as a JSON string under "data".
                                openActivity(makeStyle(SicknessDetailForSymptomActivity.class, getModuleType(),
                                        "科室详情", "back", "返回", null, null),
                                        JsonUtils.put(new JSONObject(), "data", json.toString()).toString());
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders each SymptomData as one row that shows only its name.
     */
    private class SymptomListAdapter extends CustomListAdapter<SymptomData> {
        public SymptomListAdapter(Context context, List<SymptomData> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and item_symptom_list is inflated only when no view
            // is supplied.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_symptom_list, null);
            }

            TextView txtName = (TextView) convertView.findViewById(R.id.item_symptom_list_name_text);

            SymptomData syData = getItem(position);
            if (syData != null) {
                txtName.setText(syData.name);
            }

            return convertView;
        }
    }
}
