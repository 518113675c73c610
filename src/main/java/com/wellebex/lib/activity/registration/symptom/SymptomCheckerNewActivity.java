/*
 * Loads the first level of body parts once, when the screen opens, and keeps them in mParts. A
 * successful load, and each later click on the body button, shows a BodyPartDialog listing the
 * part names. Choosing a part dismisses the dialog and opens SymptomListActivity2 with that part.
 * The screen's own JSON argument is not read.
 */
package com.wellebex.lib.activity.registration.symptom;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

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
 * 智能导诊: asks for the body parts and shows them in a BodyPartDialog; a part opens the list of
 * its symptoms.
 */
public class SymptomCheckerNewActivity extends BaseActivity2 {
    /**
     * Stays null until the request succeeds.
     */
    private JSONArray mParts;

    @Override
    protected void initView() {
        addMainView(R.layout.activity_symptom_checker);
        findViewById(R.id.symptom_body_button).setOnClickListener(this);
    }

    @Override
    protected void fillData(JSONObject json) {
        JSONObject request = JsonUtils.put(new JSONObject(), "request_type", RequestConstants.REQUEST_BODYPART_LEVEL1);
        // This request carries no entity.
        CloudUtils.sendRequests(this, true, request, new JsonResultHandler() {
            @Override
            protected void onSuccess(int statusCode, JSONObject reply) {
                mParts = JsonUtils.getJsonArray(reply, "items");
                showParts();
            }

            @Override
            protected void onFailure(int statusCode, JSONObject reply) {
                MessageUtils.showMessage(mThis, JsonUtils.getStr(reply, "msg"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Before the parts arrive, or after the request failed, clicks do nothing.
        if (mParts != null) {
            showParts();
        }
    }

    private void showParts() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < mParts.length(); i++) {
            names.add(JsonUtils.getStr(mParts.optJSONObject(i), "name"));
        }
        // Each call makes a new dialog with a fresh adapter over the names.
        final BodyPartDialog dialog = new BodyPartDialog(this, new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        dialog.setOnSelectedListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The part goes in as a string, so the argument is JSON holding JSON text, of the
                // form {"data":"{...}"}, rather than a nested object.
                JSONObject data = JsonUtils.put(new JSONObject(), "data", mParts.optJSONObject(position).toString());
                openActivity(makeStyle(SymptomListActivity2.class, mModuleType, "症状列表", "back", "返回", null, null),
                        data.toString());
            }
        });
        dialog.show();
    }
}
