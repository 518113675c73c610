/*
 * Card form for the fee query. fillData sets the card hint from freeType and prefills the last
 * patient saved in AppConfig. loadData saves the entered pair, then opens FreeDetailActivity with
 * n, c and freeType.
 */
package com.wellebex.lib.activity.free;

import com.wellebex.lib.activity.common.ValiCardActivity;
import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeValiCardActivity extends ValiCardActivity {
	private int freeType;
	@Override
	protected void fillData(JSONObject data) {
		freeType=JsonUtils.getInt(data, "freeType");
		// Types 1 and 3 ask for a visit card number, and types 2 and 4 for an inpatient number.
		// Any other type keeps the layout's hint.
		if(freeType==1 || freeType ==3){
			userCard.setHint("就诊卡号");
		}

		if (freeType ==2 || freeType ==4) {
			userCard.setHint("住院号");
		}
		
		String lastPatient = AppConfig.getLastPatient(FreeValiCardActivity.this);
		try {
			// The saved patient is read as a JSON string with name and card. If parsing fails, the
			// error is printed and the fields stay as they were.
			if (!lastPatient.isEmpty()) {
				JSONObject json;
				json = new JSONObject(lastPatient);
				userName.setText(JsonUtils.getStr(json, "name"));
				userCard.setText(JsonUtils.getStr(json, "card"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		

	}

	@Override
	protected void coustomView() {
		
	}

	@Override
	protected void loadData() {
		System.out.println(freeType);
		// If either field is empty, the method returns without saving or opening anything.
		if(this.userName.getText().toString().isEmpty() || this.userCard.getText().toString().isEmpty()){
			return;
		}
		 AppConfig.setLastPatient(this, this.userName.getText().toString(), this.userCard.getText().toString());
		 JSONObject jsonData = new JSONObject();
		 JsonUtils.put(jsonData, "n", this.userName.getText().toString());
		 JsonUtils.put(jsonData, "c", this.userCard.getText().toString());
		 // The keys n, c and freeType are the ones FreeDetailActivity reads to build its URL.
		 JsonUtils.put(jsonData, "freeType", freeType);
		 
		 openActivity(makeStyle(FreeDetailActivity.class, 17, "查询结果", "back", "返回", null, null), jsonData.toString());
		
	}

}
