package com.wellebex.lib.activity.gh;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;

import org.json.JSONObject;

/**
 * Payment screen; the button goes straight to the success screen without passing any data.
 */
public class RegisterPayActivity extends BaseActivity2 {
	private Button button;
	TextView mMoney;
	@Override
	protected void initView() {
		 addMainView(R.layout.activity_gh_zhifu); 
		
		button = (Button)this.findViewById(R.id.zhifu_button);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The null payload gives the success screen no record for its detail link.
				openActivity(makeStyle(RegisterPaySuccessActivity.class,0, "预约挂号","back", "返回", null, null),null);
			}
		});	
		
	}

	@Override
	protected void fillData(JSONObject data) {
		
	}

	
}
