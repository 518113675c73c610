/*
 * Shows a hospital registration introduction and, when the payload allows it, a register section
 * with a checkbox and a button. fillData reveals that section and wires the button only when flag
 * is 1. A click then sends a department-list request, but only if the checkbox is ticked. On
 * success the response JSON is handed unchanged to DepartmentListActivity2 under module type 2. On
 * failure the server's msg text is shown.
 */
package com.wellebex.lib.activity.registration;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.lib.activity.gh.DepartmentListActivity2;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

public class HospitalRegisterIntroActivity extends BaseActivity2 implements View.OnClickListener {

    private Button registerButton;
    private CheckBox radioCheckBox;

    @Override
    protected void fillData(JSONObject data) {
        // A null payload leaves the register section as the layout defines it.
        if (data == null) return;

        int flag = JsonUtils.getInt(data, "flag");
        // Only flag 1 reveals the section. The checkbox and button are looked up and the listener
        // attached only here, so onClick can run only after radioCheckBox has been assigned.
        if (flag == 1) {
            LinearLayout hospitallayout = (LinearLayout) findViewById(R.id.hospitalregister_layout);
            hospitallayout.setVisibility(View.VISIBLE);
            radioCheckBox = (CheckBox) findViewById(R.id.hospitalregister_checkbox);
            registerButton = (Button) findViewById(R.id.hospitalregister_button);
            registerButton.setVisibility(View.VISIBLE);
            registerButton.setOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        // Inflates the layout with content margins taken from the uikit dimension resources.
        addMainView(R.layout.activity_hospitalregisterintro, getResources()
                        .getDimensionPixelSize(R.dimen.uikit_contentview_margin_left),
                getResources().getDimensionPixelSize(R.dimen.uikit_contentview_margin_top),
                getResources().getDimensionPixelSize(R.dimen.uikit_contentview_margin_right),
                getResources().getDimensionPixelSize(R.dimen.uikit_contentview_margin_bottom));
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the checkbox is ticked, and no message is shown when it is not.
        if (radioCheckBox.isChecked()) {
            requestRegister(2);
        }
    }

    /**
     * module becomes the module type of the department list screen; onClick always passes 2.
     */
    private void requestRegister(final int module) {
        JSONObject jsonReq;
        try {
            jsonReq = new JSONObject();
            jsonReq.put("request_type", RequestConstants.REQUEST_DEP_LIST);
            CloudUtils.sendRequests(this, true, jsonReq, new JsonResultHandler() {
                @Override
                protected void onFailure(int statusCode, JSONObject json) {
                    // Shows the msg field of the error response.
                    MessageUtils.showMessage(HospitalRegisterIntroActivity.this, JsonUtils.getStr(json, "msg"));
                }

                @Override
                protected void onSuccess(int statusCode, JSONObject json) {
                    openActivity(makeStyle(DepartmentListActivity2.class, module,
                            "科室列表", "back", "返回", null, null), json.toString());
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed, so the user sees
            // nothing.
            e.printStackTrace();
        }
}
}
