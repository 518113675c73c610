package com.wellebex.lib.activity;

import android.os.Bundle;
import android.view.View;

import com.wellebex.medclientuikit.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Screens built in two steps: initView adds and binds the layout, then fillData shows the JSON
 * argument. The title bar's right button calls onRightClicked.
 */
public abstract class BaseActivity2 extends BaseActivity {
    @Override
    public void renderContentView(Bundle savedInstanceState, JSONObject jsonData) {
        // initView runs first, so the views that fillData looks up are already added.
        initView();
        fillData(jsonData);
    }

    protected abstract void initView();

    protected abstract void fillData(JSONObject json);

    @Override
    protected void clickRightButton(View v) {
        onRightClicked();
    }

    /**
     * Does nothing by default. Screens with a right button override it.
     */
    protected void onRightClicked() {
    }
}
