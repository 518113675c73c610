/*
 * Sends the typed phone and password as a sign-in request. On success the reply's user object is
 * stored through UserManager, a message is shown and the screen closes. On failure the reply's msg
 * is shown and the screen stays open.
 */
package com.wellebex.lib.activity;

import android.view.View;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.manager.UserManager;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * Sign-in with phone and password; on success the user is kept and the screen closes.
 */
public class SigninActivity extends BaseActivity2 {
    @Override
    protected void initView() {
        addMainView(R.layout.activity_signin);
        findViewById(R.id.signin_button).setOnClickListener(this);
    }

    /**
     * Nothing from the screen's argument is shown.
     */
    @Override
    protected void fillData(JSONObject json) {
    }

    @Override
    public void onClick(View v) {
        // Both values are sent exactly as typed, with no trimming or empty check.
        JSONObject entity = JsonUtils.put(new JSONObject(), "phone",
                ((TextView) findViewById(R.id.signin_phone)).getText().toString());
        JsonUtils.put(entity, "password", ((TextView) findViewById(R.id.signin_password)).getText().toString());
        JSONObject request = JsonUtils.put(new JSONObject(), "request_type", RequestConstants.REQUEST_USER_SIGNIN);
        CloudUtils.sendRequests(this, true, JsonUtils.put(request, "request_entity", entity), new JsonResultHandler() {
            @Override
            protected void onSuccess(int statusCode, JSONObject json) {
                UserManager.setUser(mThis, JsonUtils.getJson(json, "user"));
                MessageUtils.showMessage(mThis, "登录成功");
                // Finishing returns to the screen that opened sign-in.
                finish();
            }

            @Override
            protected void onFailure(int statusCode, JSONObject json) {
                MessageUtils.showMessage(mThis, JsonUtils.getStr(json, "msg"));
            }
        });
    }
}
