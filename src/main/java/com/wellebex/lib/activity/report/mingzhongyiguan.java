/*
 * Shows a page bundled in the app's assets, mingzhongyi.html, in a WebView; it takes no
 * parameters, so fillData is empty and all the work happens in initView.
 */
package com.wellebex.lib.activity.report;

import android.webkit.WebView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;

import org.json.JSONObject;

public class mingzhongyiguan extends BaseActivity2 {

    @Override
    protected void fillData(JSONObject param) {

    }

    @Override
    protected void initView() {
        addMainView(R.layout.mingzhongyiguan);
        WebView webView = (WebView) findViewById(R.id.wb);
        webView.loadUrl("file:///android_asset/mingzhongyi.html");
    }
}
