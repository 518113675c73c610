/*
 * Loads a patient or fee content page into a WebView. fillData reads freeType, c, n and hid from
 * the data and builds the page URL. It then syncs cookies for that URL and loads it. initView must
 * run first, because fillData uses webview.
 */
package com.wellebex.lib.activity.free;

import android.view.View;
import android.webkit.WebView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medclientengine.app.UrlConfig;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

public class FreeDetailActivity extends BaseActivity2 implements View.OnClickListener {

	private WebView webview;
	
	@Override
	protected void fillData(JSONObject data) {
		// freeType 1 and 2 select the patient content page, and 3 and 4 select the fees page. Odd
		// types send t=0 and even types send t=1. Any other value leaves url as the empty string.
		int freeType = JsonUtils.getInt(data, "freeType");
		String url ="";
		String hospitalServerUrl= UrlConfig.getHospitalServerUrl(this);
		UrlConfig.getApiUrl(this, "hos");
		String hid = JsonUtils.getStr(data, "hid");
		// When getStr gives null for hid, the hospital id stored in AppConfig is used instead.
		if (hid == null) {
			hid = AppConfig.getHospitalID(this);
		}

		if (freeType ==1 ) {
			url =hospitalServerUrl + UrlConfig.getApiUrl(this,"patient")+ "/hospitals/" + hid
					+ "/patient/content.html?c="
					+ JsonUtils.getStr(data, "c") + "&n="
					+ JsonUtils.getStr(data, "n") + "&t=" + 0;
		} else if (freeType ==2 ) {
			url =  hospitalServerUrl+ UrlConfig.getApiUrl(this,"patient") + "/hospitals/" + hid
					+ "/patient/content.html?c="
					+ JsonUtils.getStr(data, "c") + "&n="
					+ JsonUtils.getStr(data, "n") + "&t=" + 1;
		}else if (freeType ==3) {
			// For example, freeType 3 with hid h1 gives the server URL, then the fees API path,
			// then "/hospitals/h1/patient/fees/content.html?c=…&n=…&t=0".
			url = hospitalServerUrl + UrlConfig.getApiUrl(this,"fees") + "/hospitals/" + hid
					+ "/patient/fees/content.html?c="
					+ JsonUtils.getStr(data, "c") + "&n="
					+ JsonUtils.getStr(data, "n") + "&t=" + 0;
		}else if (freeType ==4){
			url = hospitalServerUrl + UrlConfig.getApiUrl(this,"fees")  + "/hospitals/" + hid
					+ "/patient/fees/content.html?c="
					+JsonUtils.getStr(data, "c") + "&n="
					+ JsonUtils.getStr(data, "n") + "&t=" + 1;

		}
		
		// Cookies are synced before loadUrl so that the page request carries them.
		AppConfig.synCookies(this, url);

		webview.loadUrl(url);

	}

	@Override
	protected void initView() {
		addMainView(R.layout.activity_freedetail);
		webview = (WebView) findViewById(R.id.fee_webview);
	}


}
