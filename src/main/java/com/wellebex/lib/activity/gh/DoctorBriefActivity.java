/*
 * Doctor detail screen that reuses the parent's doctor header and follow toggle, fills a tab
 * fragment with the same JSON, and turns the register button into an entry to the booking flow.
 * fillData stores the hospital, department and doctor ids that onClick later sends. Depending on
 * the doctor_mode setting, a click either opens the parent screen directly in mode 2 or first
 * fetches the department schedule and passes the reply on.
 */
package com.wellebex.lib.activity.gh;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.AbsTabFragment;
import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.JsonUtils;
import com.wellebex.medutilities.PixValue;

import org.json.JSONObject;

public class DoctorBriefActivity extends RegDoctorBaseActivity {
    private boolean isReferred;
	private String hospId;
	/**
	 * 科室id
	 */
	String depId;
	/**
	 * 该科室下的某个医生id
	 */
	String docId;
	AbsTabFragment frag;

	@Override
	protected void fillData(JSONObject json) {
		hospId = JsonUtils.getStr(json, "hid");
		depId = JsonUtils.getStr(json, "depId");
		docId = JsonUtils.getStr(json, "docId");
		setDoctorTitle(json);
		Log.d("医生介绍",json.toString());
		// Any bit set in the high byte of the module type (0x0100 through 0xFF00) switches the
		// button label to the consultation text and marks the screen as referred.
		if ((mModuleType & 0xFF00)!= 0){
			((TextView)findViewById(R.id.btn_reg_doc)).setText("专家咨询");
			isReferred = true;
		}
		// frag is assigned here and read again in onPostCreate, so that method relies on fillData
		// having run first.
		frag = (AbsTabFragment) getSupportFragmentManager().findFragmentById(R.id.tab_doc_brief);
		frag.setup(json);
	}

	@Override
	protected void initView() {
		addMainView(R.layout.doc_brief);
	}

	@Override
	protected boolean needFavour() {
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_reg_doc) {
			// The payload starts from the doctor's own JSON with the hospital id added, and the
			// schedule branch reuses it as the request entity.
			final JSONObject json = mDoctor.toJson();
			JsonUtils.put(json, "hid", hospId);
			int doctorType =AppConfig.versionParamInteger(this, "doctor_mode");
			if(doctorType==1 ){//推荐医生
				openActivity(makeStyle(RegDoctorBaseActivity.class, 2, "预约挂号", "back", "返回", null, null), json.toString());
			}
			else {//近远期 跳转到排班
				JSONObject jsonObject = new JSONObject();
				JsonUtils.put(jsonObject, "request_type", RequestConstants.REQUEST_DEP_SHCEDULE);
				JsonUtils.put(json, "hid", hospId);
				JsonUtils.put(json, "docId", docId);
				JsonUtils.put(json, "id", depId);
				JsonUtils.put(jsonObject, "request_entity", json);
				CloudUtils.sendRequests(mThis, true, jsonObject, new JsonResultHandler() {
					
					@Override
					protected void onSuccess(int statusCode, JSONObject json) {
						JsonUtils.put(json, "hid", hospId);
						JsonUtils.put(json, "doc", mDoctor.toJson());
						openActivity(makeStyle(RegDoctorBaseActivity.class, mModuleType, "预约挂号", "back", "返回", null, null), json.toString());
					}
					@Override
					protected void onFailure(int statusCode, JSONObject json) {
						MessageUtils.showMessage(mThis, JsonUtils.getStr(json, "msg"));
					}
				});
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// With fewer than two tabs, the strip is styled as a single full-width 30dp dark header
		// and its one tab is renamed.
		if(frag.getTabCount() < 2) {
			frag.setFillTab(true);
			frag.setTabHeightAndMargin((int)PixValue.dip.valueOf(30), 0, 10, 0, 0);
			frag.setTabTextStyle(0xFF000000, 0xFFFFFFFF);
			frag.setTabBackground(0x33000000);
			
			frag.resetTab("医生介绍");
		}
	}
}
