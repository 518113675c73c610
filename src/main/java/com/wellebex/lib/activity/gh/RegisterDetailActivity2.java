/*
 * Fills the inherited detail views itself, without calling setValue, so it applies to every module
 * type. It keeps the raw JSON, its "hid" and the parsed record in fields for later actions, and
 * shows a pay button only for booked records. The pay button opens DemoActivity with the raw JSON.
 * The right title button sends a delete request for the record with its hid and returns to the
 * main page on success. Both actions depend on fillData having stored these fields.
 */
package com.wellebex.lib.activity.gh;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.gh.payutil.DemoActivity;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.RegisterData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

public class RegisterDetailActivity2 extends RegisterDetailActivity {

	Button pay;
	private String hospId;

	/**
	 * Kept unchanged so zhifu can pass on exactly what this screen received.
	 */
	JSONObject registerdata;
	private RegisterData reg;

	@Override
	protected void fillData(JSONObject data) {
		Log.d("患者信息详情展示", "fillData");
		registerdata = data;
		hospId = JsonUtils.getStr(data, "hid");
		reg = new RegisterData(data);
		// The pay button is looked up here rather than in initView.
		pay = (Button) findViewById(R.id.reg_detail_pay_button);
		// Only a booked record (status 1) can be paid, as only it can be cancelled in the list.
		pay.setVisibility(reg.getStatus() == 1 ? View.VISIBLE : View.GONE);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zhifu();
			}
		});

		// Here the parts are split by line breaks and the day runs straight into the shift: date
		// D, day W and shift 2 give "D\nW下午\n".
		String strTime = reg.getTime();
		if (TextUtils.isEmpty(strTime)) {
			strTime = reg.getDate() + "\n" + reg.getDay();
			switch (reg.getShift()) {
			case 1:
				strTime += "上午\n";
				break;
			case 2:
				strTime += "下午\n";
				break;
			}
		} else {
			strTime = reg.getDate() + "\n" + strTime;
		}

		textCredence.setText(reg.getPassword() == null ? "" : reg.getPassword());

		reg_hos_name.setText(reg.getHospName());// 医院名称
		textTime.setText(strTime);// 就诊时间名称

		textName.setText(reg.getName());// 姓名
		String title = reg.getDrTitle();
		String name = null;
		if (title != null)
			name = reg.getDrName() + " " + title;
		else
			name = reg.getDrName();
		textPhone.setText(reg.getPhone());// 电话
		textCard.setText(reg.getCard());

		// With no sex given, both the value view and its companion view are hidden.
		if (reg.getSex() == null) {
			textSex2.setVisibility(View.GONE);
			textSex.setVisibility(View.GONE);

		} else {
			textSex.setText(reg.getSex());// 性别
		}

		textDepartment.setText(reg.getDepName());// 科室名称
		textDoctor.setText(reg.getDrName());// doctor
		// The index is wrapped as "第N号", so index 5 shows "第5号".
		yuyuexuhao.setText("第" + reg.getIndex() + "号");// 序号

		String status = "";
		switch (reg.getStatus()) {
		case -1:
			status = "无效";
			break;
		case 1:
			status = "预约";
			break;
		case 3:
			status = "退号";
			break;
		case 4:
			status = "违约";
			break;
		case 9:
			status = "已就诊";
			break;
		case 7:
			status = "已取号";
			break;
		case 2:
			status = "超时未支付取消订单";
			break;
		}
		textStatus.setText(status);// 预约状态
		textXdTime.setText(reg.getXdTime());// 下单时间

		// The note goes into the doctor layout's parent, so every call to fillData appends one
		// more TextView.
		ViewGroup p = (ViewGroup) lytDoctor.getParent();
		TextView note = new TextView(mThis);
		note.setLineSpacing(0, 1.2f);
		// setTextSize(float) uses scaled pixels; the padding values are raw pixels.
		note.setTextSize(16);
		note.setPadding(0, 10, 0, 0);
		note.setText("* 上午（下午）预约的号码请于就诊当日上午10点前（下午15点前）到挂号收费窗口付费领取。\n* 如有取消预约，请于就诊当日7点前取消");

		p.addView(note);

		// Uses the inherited download, which shows the code image once it arrives.
		loadMaskCard(reg);
	}

	private void zhifu() {
		Log.d("-------------------------------------", "zhifu");
		// Passes the JSON as received, not the re-serialised record.
		openActivity(makeStyle(DemoActivity.class, 0, "预约挂号", "back", "返回", null, null), registerdata.toString());
	}

	@Override
	public void onRightClicked() {
		// The delete request is an envelope of request_type and request_entity, and the entity is
		// the record's JSON with the stored hid added.
		JSONObject jq = new JSONObject();
		JsonUtils.put(jq, "request_type", RequestConstants.REQUEST_MY_REG_DEL);
		JSONObject json = reg.toJson();
		// hospId is the "hid" this screen was given.
		JsonUtils.put(json, "hid", hospId);
		JsonUtils.put(jq, "request_entity", json);

		CloudUtils.sendRequests(mThis, true, jq, new JsonResultHandler() {
			@Override
			protected void onFailure(int statusCode, JSONObject resp) {
				MessageUtils.showMessage(mThis, JsonUtils.getStr(resp, "msg"));
			}

			@Override
			protected void onSuccess(int statusCode, JSONObject resp) {
				// On success the screen leaves for the main page.
				MessageUtils.showMessage(mThis, "取消预约成功！");
				gotoMainPage();
			}
		});
	}
}
