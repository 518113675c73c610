/*
 * Loads the user's patients from the cloud into a ListView with alternating row colours, and
 * leaves the effect of a tap and the long-press setup to subclasses. fillData sends the list
 * request and, on success, builds the adapter over the parsed list and wires a tap to
 * toTargetActivity and a long press to a delete confirmation. The title bar's right button opens
 * AddPatientActivity with request code 1; onActivityResult appends the patient it returns, while a
 * result with request code 2 updates the matching row in place. The adapter and the activity share
 * one list object, so a change made through either shows in both.
 */
package com.wellebex.lib.activity.patient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.PatientData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medclientuikit.adapter.CustomListAdapter;
import com.wellebex.medutilities.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public abstract class PatientListActivity extends BaseActivity2 {
	
	/**
	 * Null until the 1029 request succeeds. onActivityResult adds to this list, or asks for it
	 * again while it is null.
	 */
	List<PatientData> datas = null;

	/**
	 * Protected so subclasses can adjust the list, as setListViewLongClick does.
	 */
	protected ListView listView;
	/**
	 * Null until the first successful list response builds it.
	 */
	private PatientListAdapter patientAdapter;

	public class PatientListAdapter extends CustomListAdapter<PatientData> {

		/**
		 * Points at the text view of whichever row getView handled last and is overwritten on each
		 * call.
		 */
		private TextView patientTextView;

		public PatientListAdapter(Context context, List<PatientData> data) {
			super(context, data);
		}

		/**
		 * Removes the patient from the adapter's backing list. That list is the one passed in as
		 * datas, so the activity's list shrinks too.
		 */
		public void delItem(PatientData patient) {
			if (mData != null) {
				mData.remove(patient);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled: a reused convertView keeps its layout and only gets its text and
			// background reset for the new position.
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.item_patient_list,
						null);

			patientTextView = (TextView) convertView
					.findViewById(R.id.patient_name);
			PatientData patient = getItem(position);
			patientTextView.setText(patient.getName());

			// 每条ITEM更换颜色
			int color1 = convertView.getResources().getColor(
					R.color.list_item_bg1);
			// For example, positions 0, 2 and 4 get list_item_bg2, while 1, 3 and 5 keep
			// list_item_bg1.
			if (position % 2 == 0) {
				color1 = convertView.getResources().getColor(
						R.color.list_item_bg2);
			}
			convertView.setBackgroundColor(color1);
			return convertView;
		}

	}

	@Override
	protected void initView() {
		addMainView(R.layout.activity_patientl_list);
		
		listView = (ListView) findViewById(R.id.patient_name_list);
		
	}
	
	/**
	 * The data argument is not read; the list is always fetched fresh, which is why
	 * onActivityResult can call this with null.
	 */
	@Override
	protected void fillData(JSONObject data) {
		try {
			JSONObject jsonReq = new JSONObject();
			jsonReq.put("request_type", RequestConstants.REQUEST_MY_PATIENT_LIST);
			CloudUtils.sendRequests(this, true, jsonReq,
					new JsonResultHandler() {
						@Override
						protected void onFailure(int statusCode, JSONObject result) {
							MessageUtils.showMessage(mThis, JsonUtils.getStr(
									result, "msg"));
						}

						@Override
						protected void onSuccess(int statusCode,
								JSONObject json) {
							Log.d("患者列表1212", json.toString());
							datas = PatientData.parsePatientData(json);
							
							// An empty or missing list only shows a message; the adapter is still
							// set, so the ListView is replaced even when there are no patients.
							if (datas == null || (datas != null && datas.size() == 0)) {
								MessageUtils.showMessage(mThis, "没有患者数据!");
							}
							
							patientAdapter = new PatientListAdapter(
									PatientListActivity.this, datas);

							listView.setAdapter(patientAdapter);
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The item is read through the adapter the ListView currently
									// holds, so it follows the latest load.
									PatientListAdapter patient = (PatientListAdapter) parent
											.getAdapter();
									PatientData data = patient
											.getItem(position);// 获取选中行内容

									Log.d("患者信息展示~~11", data.toJson().toString());
									toTargetActivity(data);
								}
							});

							listView.setLongClickable(true);
							listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
								@Override
								public boolean onItemLongClick(
										AdapterView<?> parent, View view,
										final int position, long id) {

									final PatientListAdapter patient = (PatientListAdapter) parent
											.getAdapter();
									final PatientData data = patient
											.getItem(position);// 获取选中行内容

									// A long press only asks for confirmation; the delete request
									// goes out from the positive button alone.
									AlertDialog.Builder builder = new AlertDialog.Builder(
											PatientListActivity.this);
									builder.setMessage("是否要删除患者:"
											+ data.getName() + "信息？");
									builder.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													try {
														JSONObject jsonReq = new JSONObject();
														jsonReq.put(
																"request_type",
																1030);
														// The delete request carries the whole patient JSON
														// as its entity.
														jsonReq.put(
																"request_entity",
																data.toJson());
														CloudUtils
																.sendRequests(
																		PatientListActivity.this,
																		true,
																		jsonReq,
																		new JsonResultHandler() {

																			@Override
																			protected void onFailure(
																					int statusCode,
																					JSONObject result) {
																				MessageUtils.showMessage(
																						mThis,
																						JsonUtils
																								.getStr(result,
																										"msg"));
																			}

																			@Override
																			protected void onSuccess(
																					int statusCode,
																					JSONObject json) {
																				// The patient itself is removed, wherever its row
																				// has moved since the dialog opened.
																				patient.delItem(data);
																				patient.notifyDataSetChanged();
																			}
																		});
													} catch (Exception e) {
														e.printStackTrace();
													}

												}
											});
									// Cancel only closes the dialog; nothing is sent.
									builder.setNegativeButton(R.string.cancel,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											});
									builder.show();
									// Returning true consumes the long press, so no tap is
									// delivered for it as well.
									return true;
								}
							});

							// The subclass hook runs after the listeners are set, on every
							// successful load.
							setListViewLongClick();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 长按监听
	public abstract void setListViewLongClick();

	// 进入查看或者跳转
	public abstract void toTargetActivity(PatientData data);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 1 is the add screen opened by onRightClicked.
		if (requestCode == 1 && resultCode == RESULT_OK && null != intent) {
			PatientData p = (PatientData) intent.getSerializableExtra("data");
			// Before the list has loaded it is asked for again, and comes with the new patient.
			if (datas == null) {
				fillData(null);
				return;
			}
			// The new patient is appended to the end of the shown list.
			datas.add(p);
			patientAdapter.notifyDataSetChanged();
		}
		if (requestCode == 2 && resultCode == RESULT_OK && null != intent) {
			PatientData p = (PatientData) intent.getSerializableExtra("data");		
			// 更新列表中对应患者的信息
			for(PatientData data : datas){
				if(data.getId().equals(p.getId())){
					data.setCard(p.getCard());
					data.setPhone(p.getPhone());
					data.setSex(p.sex);
				}
			}
			patientAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRightClicked() {
		// Request code 1 routes the add screen's result to the first branch of onActivityResult.
		openActivityForResult(1,
				makeStyle(AddPatientActivity.class, 0, "添加患者", "back", "返回", null,
						"添加"), null);
	}

}
