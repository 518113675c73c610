/*
 * Shows only the fixed under-construction layout and reads nothing from its JSON argument;
 * subclasses such as TjEnterActivity reuse it unchanged.
 */
package com.wellebex.lib.activity;

import android.os.Bundle;

import com.wellebex.lib.R;
import com.wellebex.medclientuikit.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Says that the function is being built.
 */
public class UnderConstructionActivity extends BaseActivity {
    @Override
    public void renderContentView(Bundle savedInstanceState, JSONObject jsonData) {
        addMainView(R.layout.activity_under_construction);
    }
}
