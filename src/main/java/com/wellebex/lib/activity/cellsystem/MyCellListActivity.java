/*
 * Lists a patient's queue tickets fetched from the cloud service and lets the user open the
 * reminder setup from any row. fillData sends the name and card JSON received from the entry
 * screen as the queue-list request and keeps it in tempData, so the refresh button can send the
 * same request again. Each successful response replaces the adapter and reattaches the row click
 * listener; a failure only shows the server's message.
 */
package com.wellebex.lib.activity.cellsystem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.MyCellListData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medclientuikit.adapter.CustomListAdapter;
import com.wellebex.medclientuikit.ui.widget.SwitchView;
import com.wellebex.medutilities.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的叫号
 *
 */
public class MyCellListActivity extends BaseActivity2 implements View.OnClickListener {
	
	private ListView listView;
	/**
	 * Request entity of the last fillData call, reused by refresh.
	 */
	private JSONObject tempData;


	@Override
	protected void fillData(JSONObject jsonData) {
		tempData=jsonData;
		JSONObject jsonReq=new JSONObject();
		try {
			jsonReq.put("request_type", RequestConstants.REQUEST_QUEUE_LIST);
			// The incoming data becomes the request entity unchanged.
			jsonReq.put("request_entity", jsonData);
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
		CloudUtils.sendRequests(this, true,jsonReq,new JsonResultHandler(){

			@Override
			protected void onFailure(int statuscode, JSONObject response) {
				// Shows the msg field of the failure response.
				MessageUtils.showMessage(MyCellListActivity.this, JsonUtils.getStr(response, "msg"));
			}

			@Override
			protected void onSuccess(int statuscode, JSONObject response) {
				List<MyCellListData> list=MyCellListData.parseReportListData(response);
				// A fresh adapter per response, so a refresh replaces every row rather than
				// merging.
				MyCellListAdapter adapter=new MyCellListAdapter(MyCellListActivity.this, list);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Every row opens the same reminder screen, passing no data about the
						// chosen ticket.
						openActivity(makeStyle(MakeCellRemindActivity.class, 17, "叫号提醒设置", "back", "返回", null, null), null);
					}
					
				});
			}
			
		});
	}

	@Override
	protected void initView() {
		addMainView(R.layout.activity_comlist);
		listView=(ListView) findViewById(R.id.comlist);
		// Zero divider height removes the gaps between rows.
		listView.setDividerHeight(0);
	}
	
	/**
	 * The refresh button resends the stored request, replacing the list on success.
	 */
	@Override
	protected void clickRightButton(View button) {
		//刷新
		fillData(tempData);
	}
	
	public class MyCellListAdapter extends CustomListAdapter<MyCellListData>{
		
		/**
		 * These view fields are overwritten by each getView call and hold only the last row's
		 * views.
		 */
		private TextView depTextView;
		private TextView numberTextView;
		private TextView curNameTextView;
		private TextView curNnumberTextView;
		private TextView cellStateTextView;
		private TextView rmindNumberTextView;
		private SwitchView isClockSwitchView;
		private TextView remidStateTextView;

		public MyCellListAdapter(Context context, List<MyCellListData> listData) {
			super(context, listData);
		}
		
		/**
		 * Removes the entry from the backing data when that data exists; the adapter is not
		 * notified here.
		 */
		public void delItem(int position){
			if(this.mData != null){
				this.mData.remove(position);
			}
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView=mInflater.inflate(R.layout.item_mycelllist, null);
			}
			// Looks up every child view on each call, including on recycled rows.
			depTextView = (TextView) convertView.findViewById(R.id.item_dep_text);
			numberTextView = (TextView) convertView.findViewById(R.id.item_number);
			curNameTextView = (TextView) convertView.findViewById(R.id.item_cur_name);
			curNnumberTextView = (TextView) convertView.findViewById(R.id.item_cur_number);
			cellStateTextView = (TextView) convertView.findViewById(R.id.item_cell_state);
			rmindNumberTextView = (TextView) convertView.findViewById(R.id.item_remid_number);
			isClockSwitchView = (SwitchView) convertView.findViewById(R.id.button_clock_switch);
			remidStateTextView= (TextView) convertView.findViewById(R.id.item_remid_state);
			MyCellListData myCellData=getItem(position);
			depTextView.setText(myCellData.getDep());
			// The large number is the patient's own (getNumber); the current-name row shows the
			// number being called (getCurNnumber).
			numberTextView.setText(myCellData.getNumber()+"号");
			curNameTextView.setText(myCellData.getCurName()+" :");
			curNnumberTextView.setText(myCellData.getCurNnumber()+"号");
			// Maps the numeric state to its label through stateString.
			cellStateTextView.setText(stateString(myCellData.getCellState()));
			rmindNumberTextView.setText("第"+myCellData.getRmindNumber()+"号");
			isClockSwitchView.setToggleText("开", "关");
			isClockSwitchView.setToggleValue(myCellData.getIsClock());
			// A value of 1 means the reminder is on. The text counts the numbers still ahead: for
			// example, own number 15 with 12 being called gives 再过3号提醒.
			if(myCellData.getIsClock()==1){
				int count=myCellData.getNumber()-myCellData.getCurNnumber();
				remidStateTextView.setText("再过"+count+"号提醒");
			}else{
				remidStateTextView.setText("暂未开启提醒");
			}
			return convertView;
		}
		
		/**
		 * Labels states 0 to 7; any other value yields an empty string.
		 */
		public String stateString(int queueStatus){
			String queueStatusDesc = "";
	        if (queueStatus == 0) {
	        	queueStatusDesc = "暂停...";
	        }
	        else if (queueStatus == 1) {
	        	queueStatusDesc = "等待...";
	        }
	        else if (queueStatus == 2) {
	        	queueStatusDesc = "准备...";
	        }
	        else if (queueStatus == 3) {
	        	queueStatusDesc = "受理...";
	        }
	        else if (queueStatus == 4) {
	        	queueStatusDesc = "完成...";
	        }
	        else if (queueStatus == 5) {
	        	queueStatusDesc = "放弃...";
	        }
	        else if (queueStatus == 6) {
	        	queueStatusDesc = "退号...";
	        }
	        else if (queueStatus == 7) {
	        	queueStatusDesc = "暂挂...";
	        }
	        return queueStatusDesc;
		}
	}
}
