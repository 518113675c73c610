/*
 * Shows a payment detail screen: initView inflates the layout and keeps a reference to the money
 * text view, while fillData leaves the screen unchanged.
 */
package com.wellebex.lib.activity.pay;

import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;

import org.json.JSONObject;

public class PayDetailActivity extends BaseActivity2 {
    TextView mMoney;

    @Override
    protected void initView() {
        addMainView(R.layout.activity_pay_detail);
        mMoney = (TextView) findViewById(R.id.tv_pay_detail_money);

    }

    @Override
    protected void fillData(JSONObject data) {
    }

}
