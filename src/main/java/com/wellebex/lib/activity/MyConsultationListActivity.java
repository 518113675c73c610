/*
 * Shows the signed-in user's consultations from the local consultation database and opens a
 * consultation's detail screen on tap. renderContentView builds the layout and attaches the click
 * listener once, while onResume reloads the rows each time the screen returns, so the list
 * reflects changes made elsewhere. A tap passes the row to openMyConsultationDetail, which first
 * asks the cloud service for the user's own avatar URL and then opens the detail screen with the
 * gathered JSON whether or not that request succeeds.
 */
package com.wellebex.lib.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.manager.ConsultationDBManager;
import com.wellebex.medclientengine.manager.UserManager;
import com.wellebex.medclientengine.object.MyConsultationListData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientuikit.activity.BaseActivity;
import com.wellebex.medclientuikit.adapter.CustomListAdapter;
import com.wellebex.medutilities.ImageUtils;
import com.wellebex.medutilities.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的咨询界面
 * */
public class MyConsultationListActivity extends BaseActivity {

	/**
	 * Assigned in renderContentView and used by onResume, so the layout must be built before the
	 * first resume.
	 */
	private ListView mListView;

	@Override
	public void renderContentView(Bundle savedInstanceState, final JSONObject jsonData) {

		// 重绘布局
		this.addMainView(R.layout.activity_my_consultationlist,
				getResources().getDimensionPixelSize(R.dimen.uikit_contentview_margin_left),
				getResources().getDimensionPixelSize(R.dimen.uikit_contentview_margin_top),
				getResources().getDimensionPixelSize(R.dimen.uikit_contentview_margin_right),
				getResources().getDimensionPixelSize(R.dimen.uikit_contentview_margin_bottom));

		mListView = (ListView) findViewById(R.id.my_consultation_list_view);
		// The row is read back through the adapter rather than kept in a field, so a tap uses the
		// list most recently set by onResume.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyConsultationListAdapter listAdapter = (MyConsultationListAdapter) parent.getAdapter();
				MyConsultationListData myconsultationData = listAdapter.getItem(position);
				openMyConsultationDetail(myconsultationData);
			}
		});
	}

	@Override
	protected void onResume() {
		ConsultationDBManager consultationDB = ConsultationDBManager.getInstance();
		// Queried on every resume, before the sign-in check; the result is shown only when a user
		// is signed in.
		ArrayList<MyConsultationListData> listData = consultationDB.queryMyConsultationList(this);
		// When the user is not signed in, the list is emptied, so nothing from an earlier resume
		// stays on screen.
		if (UserManager.isSignin(this)) {
			mListView.setAdapter(new MyConsultationListAdapter(this, listData));
		} else {
			mListView.setAdapter(null);
		}
		super.onResume();
	}

	/**
	 * 我的咨询列表的项目显示
	 * */
	private class MyConsultationListAdapter extends CustomListAdapter<MyConsultationListData> {

		public MyConsultationListAdapter(Context context, List<MyConsultationListData> listData) {
			super(context, listData);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one and inflates the item layout only for
			// new rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.consultation_list_item, null);
			}
			MyConsultationListData consultationData = getItem(position);
			// A null entry leaves the row with whatever text and image it showed before it was
			// recycled.
			if (consultationData != null) {

				ImageView viewAvatar = (ImageView) convertView.findViewById(R.id.consult_list_item_avatar);
				// Corner radius for the avatar, read from dimensions and truncated to whole
				// pixels.
				int radius = (int) getResources().getDimension(R.dimen.uikit_corner_radius);
				ImageUtils.loadImage(getApplicationContext(), consultationData.getSenderUserAvatarUrl(), radius,
						viewAvatar);

				TextView viewPatientName = (TextView) convertView.findViewById(R.id.consult_list_item_patientname);
				viewPatientName.setText(consultationData.getSenderUserName());

				TextView viewCreatedTime = (TextView) convertView.findViewById(R.id.consult_list_item_createdtime);
				viewCreatedTime.setText(consultationData.getLastTime());

				TextView viewContent = (TextView) convertView.findViewById(R.id.consult_list_item_content);
				viewContent.setText(consultationData.getLastContent());
			}
			return convertView;
		}
	}

	/**
	 * 打开我的咨询详情界面
	 * */
	private void openMyConsultationDetail(MyConsultationListData data) {
		// Final so the network callbacks below can add my_avatar_url to this same object before it
		// is passed on.
		final JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("patient_id", UserManager.getUserId(this));
			jsonData.put("room_id", data.getRoomID());
			jsonData.put("doctor_id", data.getSenderUserID());
			jsonData.put("doctor_name", data.getSenderUserName());
			jsonData.put("doctor_avatar_url", data.getSenderUserAvatarUrl());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Empty entity: the avatar request carries nothing beyond its type.
			JSONObject jsonEntity = new JSONObject();

			JSONObject jsonReq = new JSONObject();
			jsonReq.put("request_type", RequestConstants.REQUEST_PATIENT_AVATAR_DOWNLOAD);
			jsonReq.put("request_entity", jsonEntity);

			CloudUtils.sendRequests(this, true, jsonReq, new JsonResultHandler() {
				@Override
				protected void onSuccess(int statusCode, JSONObject response) {
					// my_avatar_url is added only when result is true and image.url is present;
					// otherwise the detail screen opens without it.
					if (response != null) {
						boolean boolRet = JsonUtils.getBoolean(response, "result", false);
						if (boolRet == true) {
							JSONObject jsonImage = JsonUtils.getJson(response, "image");
							if (jsonImage != null) {
								String strUrl = JsonUtils.getStr(jsonImage, "url");
								if (strUrl != null) {
									try {
										jsonData.put("my_avatar_url", strUrl);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}

					openActivity(makeStyle(ConsultationDetailActivity.class, mModuleType, "专家咨询", "back", "返回", null,
							null), jsonData.toString());
				}

				@Override
				protected void onFailure(int statusCode, JSONObject response) {

					// A failed avatar request still opens the detail screen, with the consultation
					// fields alone.
					openActivity(makeStyle(ConsultationDetailActivity.class, mModuleType, "专家咨询", "back", "返回", null,
							null), jsonData.toString());
				}
			});
		} catch (Exception e) {
			// If sending throws, the detail screen is opened here instead, so the tap still
			// navigates.
			e.printStackTrace();
			openActivity(makeStyle(ConsultationDetailActivity.class, mModuleType, "专家咨询", "back", "返回", null, null),
					jsonData.toString());
		}
	}

}
