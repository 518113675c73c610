/*
 * Home-page grid of feature tiles. onCreateView inflates the layout, keeps each tile view and sets
 * this fragment as its click listener. onClick then matches the clicked view by identity and calls
 * one request method. Some request methods open a screen straight away. Others first send a JSON
 * request through CloudUtils and open the target screen only from the success callback, passing
 * the server response on as a string, while a failure shows the response's "msg" field instead.
 * The tile fields are set only in onCreateView, so onClick relies on that having run first.
 */
package com.wellebex.hospitalcloudclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.hospitalcloudclient.zsyy.R;
import com.wellebex.lib.activity.KnowledgeMainActivity;
import com.wellebex.lib.activity.UnderConstructionActivity;
import com.wellebex.lib.activity.gh.DepartmentListActivity2;
import com.wellebex.lib.activity.hospital.HospitalNavigationActivity;
import com.wellebex.lib.activity.registration.HospitalRegisterIntroActivity;
import com.wellebex.lib.activity.registration.symptom.SymptomCheckerNewActivity;
import com.wellebex.lib.activity.report.ReportEnterActivity;
import com.wellebex.lib.activity.report.mingzhongyiguan;
import com.wellebex.lib.activity.tj.TjEnterActivity;
import com.wellebex.lib.fragment.BaseFragment;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medclientuikit.activity.BaseActivity;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

public class MainUIPageFragmentOne extends BaseFragment implements View.OnClickListener
{
	
	// the layout 
	private View mGoodBirthModule;
	/**
	 * Tile views kept so onClick can compare the clicked view against them by reference.
	 */
	private View mRegisterModule;
	private View mGetReport;
	private View mLineCell;
	private View mSearchFree;

	private View mHealthpediaModule;
	private View mHospitalModule;
	

	@Override
	public void onClick(View v)
	{
		// Each tile is a distinct view, so at most one of these checks matches a given click even
		// though most are separate ifs.
		if (v == mGoodBirthModule) {
			requestCancer();
		}
		
		if (v == mRegisterModule) {
			requestRegister(2);
		}
		
		if (v == mGetReport) {
			requestGetReport();
		}
		
		if (v == mLineCell) {
			requestLineCell();
		}
		
		if (v == mSearchFree) {
			requestSearchFree();
		}
		
		if (v == mHealthpediaModule) {
			requestHealthpedia();
		}
		else if (v == mHospitalModule) {
			// Module 3 is not 2, so requestHospitalIntro picks the hospital-introduction title
			// rather than the appointment one.
			requestHospitalIntro(3);
		}
		
	}

	/**
	 * inflate the module page and wire up the click handlers
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_page_module_one, container, false);
		
		// Every lookup is dereferenced at once, so the layout must contain all these ids or a
		// NullPointerException is thrown here; the register and healthpedia ids come from the
		// UI-kit library's R class rather than the app's.
		mGoodBirthModule = view.findViewById(R.id.mui_module_goodbirth);
		mGoodBirthModule.setOnClickListener(this);
		
		mRegisterModule = view.findViewById(com.wellebex.medclientuikit.R.id.mui_module_register);
		mRegisterModule.setOnClickListener(this);
		
		mGetReport = view.findViewById(R.id.mui_module_report);
		mGetReport.setOnClickListener(this);
		
		mLineCell = view.findViewById(R.id.mui_module_linecell);
		mLineCell.setOnClickListener(this);
		mSearchFree = view.findViewById(R.id.mui_module_searchfree); 
		mSearchFree.setOnClickListener(this);
		
		mHealthpediaModule = view.findViewById(com.wellebex.medclientuikit.R.id.mui_module_healthpedia);
		mHealthpediaModule.setOnClickListener(this);
		
		mHospitalModule = view.findViewById(R.id.mHospitalModule);
		mHospitalModule.setOnClickListener(this);
		
		return view;
	}
	
	private void requestTj()
	{
		// Opens the screen directly, with no network call and a null data argument.
		mParent.openActivity(mParent.makeStyle(TjEnterActivity.class, 0, "体检套餐", "back", "返回", null, null), null);
	}
	
	private void requestCancer()
	{
		mParent.openActivity(mParent.makeStyle(SymptomCheckerNewActivity.class, 0, "智能导诊", "back", "返回", null, null), null);
	}
	
	private void requestRegister(int module)
	{
		// The cast requires the host activity to be a BaseActivity, otherwise it throws
		// ClassCastException.
		BaseActivity mContext = (BaseActivity) getActivity();
		
		JSONObject jsonReq = new JSONObject();
		// Unlike JSONObject.put, this call needs no try block; the payload {"flag":1} reaches the
		// intro screen as a string.
		JsonUtils.put(jsonReq, "flag", 1);
		mContext.openActivity(mContext.makeStyle(HospitalRegisterIntroActivity.class, 0,"预约须知", "back", "返回", null, null), jsonReq.toString());
		
		
	}
	
	private void requestGetReport()
	{
		mParent.openActivity(mParent.makeStyle(ReportEnterActivity.class, 16, "查报告单", "back", "返回", null, null), null);
	}
	
	private void requestLineCell()
	{
		// Like requestGetReport, this opens a fixed screen with no request and no data, here with
		// style value 18.
		mParent.openActivity(mParent.makeStyle(mingzhongyiguan.class, 18, "示例诊所", "back", "返回", null, null), null);

	}
	
	private void requestSearchFree()
	{
		mParent.openActivity(mParent.makeStyle(UnderConstructionActivity.class, 18, "费用查询", "back", "返回", null, null), null);
	}
	
	private void requestHealthpedia()
	{
		try {
			JSONObject jsonReq = new JSONObject();
			// The request names the knowledge-base list with operation type 4; the server's reply
			// decides whether the knowledge screen opens at all.
			jsonReq.put("request_type", RequestConstants.REQUEST_KB_LIST);
			jsonReq.put("operation_type", 4);
			
			CloudUtils.sendRequests(mParent, true, jsonReq, new JsonResultHandler() {

				@Override
				protected void onFailure(int statusCode, JSONObject json) {
					// On failure nothing is opened; the user only sees the server's "msg" text.
					MessageUtils.showMessage(mParent, JsonUtils.getStr(json, "msg"));
				}

				@Override
				protected void onSuccess(int statusCode, JSONObject json) {
					// The whole response object is handed to the knowledge screen as its string
					// data.
					mParent.openActivity(mParent.makeStyle(KnowledgeMainActivity.class, 4, "健康百科", "back", "返回", null, null), json.toString());			
				}});
		} catch (Exception e) {
			// JSONObject.put throws the checked JSONException; if it fails, the request is never
			// sent and only a stack trace is logged.
			e.printStackTrace();
		}
	}
	
	private void requestHospital()
	{
		try {
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("request_type", RequestConstants.REQUEST_HOSPITAL);
			
			CloudUtils.sendRequests(mParent, true, jsonReq, new JsonResultHandler() {

				@Override
				protected void onFailure(int statusCode, JSONObject json) {
					MessageUtils.showMessage(mParent, JsonUtils.getStr(json, "msg"));
				}

				@Override
				protected void onSuccess(int statusCode, JSONObject json) {
					mParent.openActivity(mParent.makeStyle(HospitalNavigationActivity.class, 5, "医院导航", "back", "返回", null, null), json.toString());			
				}});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 医院介绍

	 * @param module 为2代表要预约 
	 */
	private void requestHospitalIntro(final int module)
	{
		// Held in a final local so both async callbacks use the same activity that sent the
		// request.
		final BaseActivity context = (BaseActivity) getActivity();
		try {
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("request_type", RequestConstants.REQUEST_DEP_LIST);
			
			CloudUtils.sendRequests(context, true, jsonReq, new JsonResultHandler() {

				@Override
				protected void onFailure(int statusCode, JSONObject json) {
					MessageUtils.showMessage(context, JsonUtils.getStr(json, "msg"));
				}

				@Override
				protected void onSuccess(int statusCode, JSONObject json) {
					// module picks the title: 2 gives the appointment-registration title, any
					// other value (3 from onClick) gives the hospital-introduction title; module
					// is also passed as the style value.
					context.openActivity(context.makeStyle(DepartmentListActivity2.class, module, 2==module?"预约挂号":"医院介绍","back", "返回", null, null), json.toString());
				}});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
