/*
 * Confirms a payment. initView binds a tip that the user can close, fixed note text, and two
 * links. One link goes back to the main page. The other opens RegisterDetailActivity2 with a
 * cancel button and the JSON that fillData stored.
 */
package com.wellebex.lib.activity.gh;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;

import org.json.JSONObject;

public class RegisterPaySuccessActivity extends BaseActivity2{
	TextView mMoney;

	private TextView closeView;
	private RelativeLayout tipLayout;
	private	Button button;
	TextView note,backfirst,registrationDetial;
	JSONObject 	json ;
	
	@Override
	protected void initView() {
		addMainView(R.layout.activity_gh_zhifu_success);
		note = (TextView)this.findViewById(R.id.note);
		closeView = (TextView) findViewById(R.id.zhifu_success_tip_close);
		tipLayout = (RelativeLayout) findViewById(R.id.tip_layout_close);

		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closing the tip hides its whole layout, not just the close text.
				tipLayout.setVisibility(View.GONE);
			}
		});		
		// Same fixed note that RegisterDetailActivity2 adds below its doctor section.
		note.setText("* 上午（下午）预约的号码请于就诊当日上午10点前（下午15点前）到挂号收费窗口付费领取。\n"
				+ "* 如有取消预约，请于就诊当日7点前取消");
		
		backfirst = (TextView)this.findViewById(R.id.zhifu_success_id_text); //返回首页
		registrationDetial = (TextView)this.findViewById(R.id.zhifu_success_id);//预约记录
		
		backfirst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoMainPage();
			}
		});
	   registrationDetial.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// json is the record that the payment or booking screen handed to fillData.
				openActivity(makeStyle(RegisterDetailActivity2.class, mModuleType, "预约记录","back", "返回", null, "取消预约"),json.toString());
			}
		});
	}
	@Override
	protected void fillData(JSONObject data) {
		try {
			// Only stores the record; the detail link turns it into a string when tapped.
			json = data;
		 
	} catch (Exception e) {
		e.printStackTrace();
	}
		
	}
	
}
