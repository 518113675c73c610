/*
 * Stores the registration JSON handed to fillData. A tap on the pay button forwards it as a string
 * to RegisterPaySuccessActivity, or forwards null when none was stored.
 */
package com.wellebex.lib.activity.gh;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;

import org.json.JSONObject;

/**
 * Payment screen; the button goes to the success screen with the registration it was given.
 */
public class RegisterPayActivity extends BaseActivity2 {
	private Button button;
	TextView mMoney;
	private JSONObject registration;
	@Override
	protected void initView() {
		 addMainView(R.layout.activity_gh_zhifu); 
		
		button = (Button)this.findViewById(R.id.zhifu_button);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A missing registration is forwarded as null rather than as a string.
				openActivity(makeStyle(RegisterPaySuccessActivity.class,0, "预约挂号","back", "返回", null, null),
						registration == null ? null : registration.toString());
			}
		});	
		
	}

	@Override
	protected void fillData(JSONObject data) {
		registration = data;
	}

	
}
