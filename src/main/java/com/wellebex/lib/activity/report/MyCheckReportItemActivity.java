/*
 * Shows one check report in a WebView. fillData reads the report code "c", name "n" and
 * "reportType" from its parameters. It builds a hospital-server URL whose path depends on the
 * type, syncs cookies for that URL and loads it with JavaScript enabled. fillData relies on
 * initView having already looked up the WebView.
 */
package com.wellebex.lib.activity.report;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medclientengine.app.UrlConfig;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCheckReportItemActivity extends BaseActivity2 implements View.OnClickListener {
	private WebView webview;
	String reportCode;
	String reportName;
	String reportType;
	private String url;

	@Override
	protected void fillData(JSONObject param) {
		Log.d("9090909090", param.toString());
		try {
			reportCode = param.getString("c");
			reportName = param.getString("n");
			reportType = param.getString("reportType");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String baseUrl = UrlConfig.getHospitalServerUrl(this);
		UrlConfig.getApiUrl(this, "hos");

		// When the parameters carry no "hid", the hospital ID stored in AppConfig is used instead.
		String hid = JsonUtils.getStr(param, "hid");

		if (hid == null) {
			hid = AppConfig.getHospitalID(this);
		}

		// Type "1" selects the sheet path and "2" the exam report path; any other value leaves url
		// null, so nothing is loaded. E.g. type "2", hid H1 and code T0000001 give baseUrl + the
		// examReport prefix + "/hospitals/H1/examReport/T0000001/content.html?n=" + the name.
		if (reportType.equals("1")) {
			url = baseUrl + UrlConfig.getApiUrl(this, "sheet") + "/hospitals/" + hid + "/sheets/" + reportCode + "/content.html?n=" + reportName;
			Log.d("-======================", url);
		}

		else if (reportType.equals("2")) {
			url = baseUrl + UrlConfig.getApiUrl(this, "examReport") + "/hospitals/" + hid + "/examReport/" + reportCode + "/content.html?" + "n=" + reportName;
			Log.d("-======================", url);
		}

		if (null != url && !"".equals(url)) {
			// Cookies are synced for the target URL before loading it.
			AppConfig.synCookies(this, url);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadUrl(url);
		}

	}

	@Override
	protected void initView() {
		addMainView(R.layout.activity_mycheckreportitem);
		webview = (WebView) findViewById(R.id.report_webview);
	}

}
