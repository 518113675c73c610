/*
 * Second home-page grid page with two tiles. onCreateView inflates the layout and registers this
 * fragment as each tile's listener. onClick routes the hospital tile to a hospital request and the
 * special-department tile to a department-list request with module 3. Each networked method sends
 * a JSON request with CloudUtils, shows the response's "msg" on failure, and on success opens the
 * next screen with the response as its string data.
 */
package com.wellebex.hospitalcloudclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.hospitalcloudclient.zsyy.R;
import com.wellebex.lib.activity.KnowledgeMainActivity;
import com.wellebex.lib.activity.gh.DepartmentListActivity2;
import com.wellebex.lib.activity.hospital.HospitalNavigationActivity;
import com.wellebex.lib.fragment.BaseFragment;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medclientuikit.activity.BaseActivity;
import com.wellebex.medclientuikit.activity.media.MediaArticleList;
import com.wellebex.medutilities.JsonUtils;

import org.json.JSONObject;

public class MainUIPageFragmentTwo extends BaseFragment implements View.OnClickListener
{

	/**
	 * Assigned in onCreateView and compared by reference in onClick.
	 */
	private View mSpecialDepModule;
	private View mHospitalModule;

	
	@Override
	public void onClick(View v)
	{
		// Separate ifs, but the two tiles are different views, so only one branch runs per click.
		if (v == mHospitalModule) {
			requestHospital();
		}
		
		if (v == mSpecialDepModule) {
			// Module 3 is not 2, so the department list opens under the hospital-introduction
			// title.
			requestRegister(3);
		}
	}

	/**
	 * inflate the module page and wire up the click handlers
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.fragment_page_module_two, container, false);

		// The hospital id comes from the UI-kit library's R and the special-department id from the
		// app's R; both must exist in this layout or the next line throws.
		mHospitalModule = view.findViewById(com.wellebex.medclientuikit.R.id.mui_module_hospital);
		mHospitalModule.setOnClickListener(this);
		
		mSpecialDepModule = view.findViewById(R.id.mui_module_specialdep);
		mSpecialDepModule.setOnClickListener(this);
		
		return view;
	}
	
	private void requestHealthpedia()
	{
		try {
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("request_type", RequestConstants.REQUEST_KB_LIST);
			// The knowledge-base list request carries operation type 4 alongside its request type.
			jsonReq.put("operation_type", 4);
			
			CloudUtils.sendRequests(mParent, true, jsonReq, new JsonResultHandler() {

				@Override
				protected void onFailure(int statusCode, JSONObject json) {
					MessageUtils.showMessage(mParent, JsonUtils.getStr(json, "msg"));
				}

				@Override
				protected void onSuccess(int statusCode, JSONObject json) {
					mParent.openActivity(mParent.makeStyle(KnowledgeMainActivity.class, 4, "健康百科", "back", "返回", null, null), json.toString());			
				}});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void requestHospital()
	{
		try {
			JSONObject jsonReq = new JSONObject();
			// Only the request type is sent; the hospital reply alone feeds the navigation screen.
			jsonReq.put("request_type", RequestConstants.REQUEST_HOSPITAL);
			
			CloudUtils.sendRequests(mParent, true, jsonReq, new JsonResultHandler() {

				@Override
				protected void onFailure(int statusCode, JSONObject json) {
					MessageUtils.showMessage(mParent, JsonUtils.getStr(json, "msg"));
				}

				@Override
				protected void onSuccess(int statusCode, JSONObject json) {
					// The response is forwarded as a string to the hospital-navigation screen,
					// opened with style value 5.
					mParent.openActivity(mParent.makeStyle(HospitalNavigationActivity.class, 5, "医院导航", "back", "返回", null, null), json.toString());			
				}});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 特色医技
	 * @param module 为2代表要预约
	 */
	private void requestRegister(final int module)
	{
		// The cast requires a BaseActivity host, and the final local lets the callbacks reuse it.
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
					// Title choice: module 2 gives appointment registration, anything else gives
					// hospital introduction; for example 3 from onClick gives the latter.
					context.openActivity(context.makeStyle(DepartmentListActivity2.class, module, 2==module?"预约挂号":"医院介绍","back", "返回", null, null), json.toString());
				}});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void requestSpecialDoctor()
	{
		// 21 "特色医技"
		JSONObject jsonData = new JSONObject();
		try {
			// "media_name" carries the number 21, which the comment above ties to the
			// special-technology title. The article list opens directly with no network request,
			// and if put throws, nothing opens.
			jsonData.put("media_name", 21);
			mParent.openActivity(mParent.makeStyle(MediaArticleList.class, 0, "特色医技", "back", "返回", null, null), jsonData.toString());
		} catch (Exception e) {
		}
	}
}
