/*
 * Collects a patient's name and card number for the queue-calling system, prefilling them from the
 * last patient saved in app settings. Once both fields are filled, it saves them again and opens
 * the queue list.
 */
package com.wellebex.lib.activity.cellsystem;

import com.wellebex.lib.activity.common.ValiCardActivity;
import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 叫号系统的就诊卡验证入口
 *
 */
public class CellSystemEnterValiCardActivity extends ValiCardActivity{
	@Override
	protected void fillData(JSONObject jsonData) {
		String lastPatient=AppConfig.getLastPatient(this);
		try{
			// The saved value is JSON with name and card keys; malformed text is logged and the
			// fields stay empty.
			if(!lastPatient.isEmpty()){
				JSONObject jsonLastPatient=new JSONObject(lastPatient);
				userName.setText(JsonUtils.getStr(jsonLastPatient, "name"));
				userCard.setText(JsonUtils.getStr(jsonLastPatient, "card"));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	@Override
	protected void coustomView(){
		userCard.setHint("就诊卡号");
	}
	
	@Override
	protected void loadData(){
		// Does nothing unless both fields hold text.
		if(!userName.getText().toString().isEmpty() && !userCard.getText().toString().isEmpty()){
			AppConfig.setLastPatient(CellSystemEnterValiCardActivity.this, userName.getText().toString(), userCard.getText().toString());
			try {
				JSONObject jsonData=new JSONObject();
				// The short keys n and c form the request entity that MyCellListActivity sends
				// with its queue request.
				jsonData.put("n", userName.getText().toString());
				jsonData.put("c", userCard.getText().toString());
				openActivity(makeStyle(MyCellListActivity.class, 17, "我的叫号", "back", "返回", "refrash", "刷新"), jsonData.toString());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
