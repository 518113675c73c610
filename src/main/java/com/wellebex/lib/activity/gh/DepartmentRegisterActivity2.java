/*
 * Reuses ShowDoctorActivity's doctor list, but first asks the server for the department's doctors,
 * sending the given department JSON as the request entity. On success the reply, with the
 * department put under dep, goes to ShowDoctorActivity.fillData, which reads items and dep from
 * it.
 */
package com.wellebex.lib.activity.gh;

import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * The doctors of the department it is given (doctor_mode 1 and 3), asked for with 774.
 */
public class DepartmentRegisterActivity2 extends ShowDoctorActivity {
    @Override
    protected void fillData(final JSONObject dep) {
        JSONObject request = JsonUtils.put(new JSONObject(), "request_type", RequestConstants.REQUEST_DEP_DR_LIST);
        CloudUtils.sendRequests(this, true, JsonUtils.put(request, "request_entity", dep), new JsonResultHandler() {
            @Override
            protected void onSuccess(int statusCode, JSONObject reply) {
                // This calls the parent's fillData, not this override, so the reply is drawn
                // instead of another request being sent.
                DepartmentRegisterActivity2.super.fillData(JsonUtils.put(reply, "dep", dep));
            }

            @Override
            protected void onFailure(int statusCode, JSONObject reply) {
                MessageUtils.showMessage(mThis, JsonUtils.getStr(reply, "msg"));
            }
        });
    }
}
