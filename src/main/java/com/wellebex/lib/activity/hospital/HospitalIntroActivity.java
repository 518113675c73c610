/*
 * Fills the hospital intro layout straight from the screen's JSON: name, nature and description go
 * into text views, and the logo image is loaded from a url inside the logo object.
 */
package com.wellebex.lib.activity.hospital;

import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medutilities.ImageUtils;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

/**
 * 医院介绍: the hospital's name, grade, logo and description.
 */
public class HospitalIntroActivity extends BaseActivity2 {
    @Override
    protected void initView() {
        addMainView(R.layout.activity_hospital_intro);
    }

    @Override
    protected void fillData(JSONObject json) {
        ((TextView) findViewById(R.id.intro_name)).setText(JsonUtils.getStr(json, "name"));
        ((TextView) findViewById(R.id.intro_nature)).setText(JsonUtils.getStr(json, "nature"));
        ((TextView) findViewById(R.id.intro_description)).setText(JsonUtils.getStr(json, "description"));
        // The image URL sits one level down, under logo and then url.
        ImageUtils.loadImage(this, JsonUtils.getStr(JsonUtils.getJson(json, "logo"), "url"), 0,
                (ImageView) findViewById(R.id.intro_logo));
    }
}
