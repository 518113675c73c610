/*
 * Shows the welcome pages inside a switch layout. When the start button is tapped, it records that
 * the first run is over and moves to the main screen.
 */
package com.wellebex.lib.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellebex.lib.R;
import com.wellebex.medclientuikit.activity.BaseActivity;
import com.wellebex.medclientuikit.listener.OnClickEffectiveListener;
import com.wellebex.medclientuikit.ui.widget.SwitchLayout;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

	private SwitchLayout lytSwitch;
	private LinearLayout lytIndicator;
	private ImageView[] imgs;
	/**
	 * Number of pages, taken from the switch layout's children when the content is rendered.
	 */
	private int count;
	private int currentItem;
	private Button btnStart;

	@Override
	public void renderContentView(Bundle savedInstanceState, final JSONObject jsonData) {
		// 重绘布局
		this.addMainView(R.layout.activity_welcome);

		lytSwitch = (SwitchLayout) findViewById(R.id.welcome_switch_layout);

		btnStart = (Button) findViewById(R.id.welcome_start_button);

		// 初始化变量
		count = lytSwitch.getChildCount();
		currentItem = 0;

		btnStart.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				openMainActivity();
			}
		});
	}

	/**
	 * 设置当前引导页
	 */
	private void setcurrentPoint(int position) {
		// Ignores positions outside 0 to count-1 and the page already current, so the indicator
		// states change only on a real page move.
		if (position < 0 || position > count - 1 || currentItem == position) {
			return;
		}
		imgs[currentItem].setEnabled(true);
		imgs[position].setEnabled(false);
		currentItem = position;
	}

	/**
	 * 打开主界面
	 */
	private void openMainActivity() {
		SharedPreferences sp = getSharedPreferences("app_data", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Stored in the app_data preferences; commit writes synchronously before the main screen
		// opens.
		editor.putBoolean("first_run", false);
		editor.commit();

		openActivity(makeStyle(MainActivity.class, 0, getResources().getString(R.string.app_name),
				"navdrawer", "左边", null, null), null);

		// Finishing removes the welcome screen, so back does not return to it.
		this.finish();
	}
}
