/*
 * Shows the message list of one consultation room and sends new messages to it. fillData keeps the
 * room JSON in mRoom and asks for the message list; a click posts the typed text. Both requests go
 * through send, whose success handler redraws the list from the reply's items and stores the last
 * message, together with the room's doctor fields, through ConsultationDBManager. Failures show
 * the reply's msg.
 */
package com.wellebex.lib.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.manager.ConsultationDBManager;
import com.wellebex.medclientengine.object.MyConsultationListData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家咨询: the messages of one room with a doctor. A message is sent from the input; the room's
 * last message is kept in my consultations.
 */
public class ConsultationDetailActivity extends BaseActivity2 {
    /**
     * The JSON given to the screen: its room_id goes with every request, and its doctor fields are
     * saved with the last message.
     */
    private JSONObject mRoom;

    @Override
    protected void initView() {
        addMainView(R.layout.activity_consultation_detail);
        findViewById(R.id.consult_send_button).setOnClickListener(this);
    }

    @Override
    protected void fillData(JSONObject json) {
        mRoom = json;
        // No content here: the list request only names the room.
        send(RequestConstants.REQUEST_CONSULTATION_MYLIST, null);
    }

    @Override
    public void onClick(View v) {
        TextView input = (TextView) findViewById(R.id.consult_input);
        // Empty input sends nothing.
        if (input.getText().length() > 0) {
            send(RequestConstants.REQUEST_CONSULTATION_POST, input.getText().toString());
            // The input is cleared as soon as the post is started; neither handler puts the text
            // back.
            input.setText(null);
        }
    }

    /**
     * Both requests answer with the room's messages.
     */
    private void send(int requestType, String content) {
        // The entity always carries room_id from mRoom, plus content, which is null for the list
        // request.
        JSONObject entity = JsonUtils.put(new JSONObject(), "room_id", JsonUtils.getStr(mRoom, "room_id"));
        JsonUtils.put(entity, "content", content);
        JSONObject request = JsonUtils.put(new JSONObject(), "request_type", requestType);
        CloudUtils.sendRequests(this, true, JsonUtils.put(request, "request_entity", entity), new JsonResultHandler() {
            @Override
            protected void onSuccess(int statusCode, JSONObject reply) {
                showMessages(JsonUtils.getJsonArray(reply, "items"));
            }

            @Override
            protected void onFailure(int statusCode, JSONObject reply) {
                MessageUtils.showMessage(mThis, JsonUtils.getStr(reply, "msg"));
            }
        });
    }

    private void showMessages(JSONArray messages) {
        List<String> rows = new ArrayList<String>();
        JSONObject last = null;
        // The null check in the loop condition makes a missing items array show an empty list.
        for (int i = 0; messages != null && i < messages.length(); i++) {
            last = messages.optJSONObject(i);
            rows.add(JsonUtils.getStr(last, "sender") + "  " + JsonUtils.getStr(last, "time") + "\n"
                    + JsonUtils.getStr(last, "content"));
        }
        ((ListView) findViewById(R.id.consult_message_list)).setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, rows));
        // After the loop, last is the final item of the array; with no messages nothing is saved.
        if (last != null) {
            ConsultationDBManager.getInstance().saveConsultation(this, new MyConsultationListData(
                    JsonUtils.getStr(mRoom, "room_id"), JsonUtils.getStr(mRoom, "doctor_id"),
                    JsonUtils.getStr(mRoom, "doctor_name"), JsonUtils.getStr(mRoom, "doctor_avatar_url"),
                    JsonUtils.getStr(last, "time"), JsonUtils.getStr(last, "content")));
        }
    }
}
