/*
 * Lists the user's registration records. On the first onResume the screen sends a list request,
 * and request turns the reply's "items" array into RegisterData rows drawn by RegisterAdapter.
 * Tapping a row opens RegisterDetailActivity2 with the record's JSON plus its hid, and offers a
 * cancel title button only for status 1. Long-pressing asks for confirmation, sends a delete
 * request and removes that record from the adapter on success. getView writes the shared status
 * field for each row it draws.
 */
package com.wellebex.lib.activity.gh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.RegisterData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medclientuikit.activity.BaseActivity;
import com.wellebex.medclientuikit.adapter.CustomListAdapter;
import com.wellebex.medutilities.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterListActivity extends BaseActivity {
	private ListView listView;
	/**
	 * Only the first onResume fetches the list, so returning from a detail screen shows the rows
	 * already loaded.
	 */
	private boolean statusupdate = true;
	/**
	 * Scratch value that getView overwrites for each row it draws.
	 */
	String status = "";

	@Override
	public void renderContentView(Bundle savedInstanceState, JSONObject jExtra) {

		addMainView(R.layout.activity_reg_list);

		listView = (ListView) this.findViewById(R.id.reg_list_listview);

	}

	// 显示个人预约记录
	public void request(JSONObject resp) {
		try {
			List<RegisterData> listData = new ArrayList<RegisterData>();

			JSONArray jsonArray = JsonUtils.getJsonArray(resp, "items");

			for (int i = 0; i < jsonArray.length(); i++) {
				// An item that is not a JSON object makes this cast throw, and the outer catch
				// then drops the whole list.
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				RegisterData data = new RegisterData(jsonObject);
				listData.add(data);
			}

			// An empty reply only shows a message: no adapter or listeners are set, so the list
			// stays as it was.
			if (listData != null && listData.size() == 0) {

				MessageUtils.showMessage(this, "没有预约记录！");
				return;
			}

			listView.setAdapter(new RegisterAdapter(this, listData));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// 预约详细记录
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					final RegisterAdapter regAdapter = (RegisterAdapter) parent.getAdapter();
					final RegisterData regData = regAdapter.getItem(position);

					// Only a booked record gets a right title button label; every other record
					// passes null.
					String reigitTitle = null;
					if (regData.getStatus() == 1) {
						reigitTitle = "取消预约";
					}
					JSONObject json = regData.toJson();
					// The hid is added so the detail screen can send it back with its cancel
					// request.
					JsonUtils.put(json, "hid", regData.getHospId());
					openActivity(makeStyle(RegisterDetailActivity2.class, mModuleType, "预约记录", "back", "返回", null, reigitTitle),
							json.toString());
				}
			});

			// 长按取消预约
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
					final RegisterAdapter regAdapter = (RegisterAdapter) parent.getAdapter();
					final RegisterData regData = regAdapter.getItem(position);

					final AlertDialog.Builder builder = new AlertDialog.Builder(RegisterListActivity.this);
					builder.setMessage("是否要取消预约？");
					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								JSONObject jsonReq = new JSONObject();

								jsonReq.put("request_type", RequestConstants.REQUEST_MY_REG_DEL);
								// Here the entity is the record's JSON alone, with no hid added.
								jsonReq.put("request_entity", regData.toJson());
								CloudUtils.sendRequests(RegisterListActivity.this, true, jsonReq, new JsonResultHandler() {
									@Override
									protected void onFailure(int statusCode, JSONObject resp) {
										MessageUtils.showMessage(mThis, JsonUtils.getStr(resp, "msg"));
									}

									@Override
									protected void onSuccess(int statusCode, JSONObject resp) {
										// The record itself is removed, wherever its row has moved
										// since the dialog opened.
										regAdapter.delItem(regData);
										regAdapter.notifyDataSetChanged();
									}
								});
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.show();
					// Returning true consumes the long press, so no item click follows it.
					return true;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 个人预约记录（刷新）
	@Override
	public void onResume() {
		super.onResume();

		if (statusupdate) {
			try {
				JSONObject jsonReq = new JSONObject();
				jsonReq.put("request_type", RequestConstants.REQUEST_MY_REG_LIST);
				CloudUtils.sendRequests(this, true, jsonReq, new JsonResultHandler() {
					@Override
					protected void onFailure(int statusCode, JSONObject resp) {
						MessageUtils.showMessage(RegisterListActivity.this, JsonUtils.getStr(resp, "msg"));
					}

					@Override
					protected void onSuccess(int statusCode, JSONObject resp) {
						request(resp);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared once the request is sent, whatever its result, so a failed load is not
			// retried on a later resume.
			statusupdate = false;
		}
	}

	// 个人预约记录列表
	public class RegisterAdapter extends CustomListAdapter<RegisterData> {
		public RegisterAdapter(Context context, List<RegisterData> data) {
			super(context, data);
		}

		/**
		 * Removes the record; one that is no longer listed is left alone.
		 */
		public void delItem(RegisterData record) {
			// mData is the adapter's backing list; remove uses the record's equality to find its
			// entry.
			if (mData != null) {
				mData.remove(record);
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, but its child views are looked up again on every
			// call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_reg_list, null);
			}

			TextView textCredence = (TextView) convertView.findViewById(R.id.item_reg_list_credence);
			TextView textTime = (TextView) convertView.findViewById(R.id.item_reg_list_time);
			TextView item_reg_list_hospital = (TextView) convertView.findViewById(R.id.item_reg_list_hospital);
			TextView item_reg_cord_time = (TextView) convertView.findViewById(R.id.item_reg_cord_time);
			TextView item_reg_staus = (TextView) convertView.findViewById(R.id.item_reg_staus);
			RegisterData regData = getItem(position);

			textCredence.setText(
					"预约凭证：" + (regData.getPassword() == null ? "" : regData.getPassword()));

			// Built as "就诊时间：D W " and completed by the shift switch below: shift 1 adds "上午",
			// shift 2 adds "下午", any other adds nothing.
			String strTime = "就诊时间：" + regData.getDate() + " " + regData.getDay() + " ";
			String reg_hospital = "预约医院: " + regData.getHospName();
			String reg_time = "下单时间: " + regData.getXdTime();
			int i = regData.getStatus();

			// status is a field of the activity, so it is cleared first and an unknown code shows
			// no text.
			status = "";
			switch (i) {
			case -1:
				status = "无效";
				break;
			case 1:
				status = "预约";
				break;
			case 3:
				status = "退号";
				break;
			case 4:
				status = "违约";
				break;
			case 9:
				status = "已就诊";
				break;
			case 7:
				status = "已取号";
				break;
			case 2:
				status = "超时未支付取消订单";
				break;
			}

			String reg_staus = "预约状态: " + status;
			item_reg_list_hospital.setText(reg_hospital);// 预约医院
			item_reg_cord_time.setText(reg_time);// 下单时间
			item_reg_staus.setText(reg_staus);

			switch (regData.getShift()) {
			case 1:
				strTime += "上午";
				break;
			case 2:
				strTime += "下午";
				break;
			}

			textTime.setText(strTime);

			return convertView;
		}
	}

}
