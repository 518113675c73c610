/*
 * Doctor booking screen: setDoctorTitle builds mDoctor from the incoming JSON and fills whatever
 * header views the current layout has, then fillData picks one of two flows from the doctor_mode
 * setting. In mode 1 the schedule table is set aside and a call button appears once checkPhone
 * learns a registration phone number. Otherwise the JSON is parsed into schedule entries shown two
 * per table row, and tapping an open cell fetches the patient list and opens RegistrationActivity
 * with the chosen slot. The right title button toggles following the doctor through add and delete
 * requests, keeping mDoctor's stored flag in step with the server.
 */
package com.wellebex.lib.activity.gh;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.lib.activity.registration.HospitalRegisterIntroActivity;
import com.wellebex.lib.adapter.TableAdapter;
import com.wellebex.lib.fragment.FlagImageView;
import com.wellebex.lib.fragment.TableFragment;
import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.constants.ScheduleConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.manager.UserManager;
import com.wellebex.medclientengine.object.DoctorData;
import com.wellebex.medclientengine.object.ScheduleData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.ImageUtils;
import com.wellebex.medutilities.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegDoctorBaseActivity extends BaseActivity2 {
	/**
	 * Built by setDoctorTitle and read by the click handlers, the follow toggle and subclasses; it
	 * stays null until setDoctorTitle has run.
	 */
	protected DoctorData mDoctor;
	protected TableFragment mTable;
	private TextView mTvSubmit;
	private TextView mTvKnown;
	private String hospId;
	/**
	 * Read from the incoming JSON in fillData; a value of 2 hides the doctor title label in
	 * setDoctorTitle.
	 */
	private int flag;

	/**
	 * Asks the server for the registration type. Only a reply with type 1 and a non-empty tel
	 * reveals the submit button and stores the number in its tag, which the call listener reads.
	 * mTvSubmit must be assigned before this runs, since the success callback uses it.
	 */
	void checkPhone() {
		try {
			JSONObject json=new JSONObject ();
			json.put("request_type", RequestConstants.REQUEST_REG_TYPE);
			CloudUtils.sendRequests(this, false, json, new JsonResultHandler() {
				@Override
				protected void onFailure(int statusCode,JSONObject json) {
					MessageUtils.showMessage(mThis,JsonUtils.getStr(json,"msg"));
				}
				@Override
				protected void onSuccess(int statusCode,JSONObject json) {
					try {
						int type= JsonUtils.getInt(json, "type");
						if (1==type) {
							String strNumber=JsonUtils.getStr(json, "tel");
							if (!TextUtils.isEmpty(strNumber)) {
								mTvSubmit.setVisibility(View.VISIBLE);
								mTvSubmit.setTag(strNumber);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void fillData(JSONObject json) {
		// flag is read before setDoctorTitle because that method checks it to decide whether to
		// hide the title label.
		flag= JsonUtils.getInt(json, "flag");
		hospId = JsonUtils.getStr(json, "hid");
		if(AppConfig.versionParamInteger(this, "doctor_mode")==1){//推荐医生
			setDoctorTitle(json);
			findViewById(R.id.reg_notice_layer).setVisibility(View.VISIBLE);
			// The notice layer takes the schedule's place, so the table fragment is marked as not
			// visible to the user.
			mTable.setUserVisibleHint(false);
			mTvKnown = (TextView) findViewById(R.id.txt_to_reg_notice);
			mTvKnown.setText(null);
			mTvKnown.setVisibility(View.GONE);
			mTvSubmit = (TextView) findViewById(R.id.btn_ensure_register);
			// checkPhone answers asynchronously; until its reply arrives the button has no tag and
			// a click does nothing.
			checkPhone();
			mTvSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String phone = (String) v.getTag();
					if (phone != null) {
						// ACTION_CALL places the call directly instead of opening the dialer, and
						// Android requires the CALL_PHONE permission for it.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
						startActivity(intent);
					}
				}
			});
		}else{//远近期
			// datas is final so that the cell listener below can index into the same list the
			// adapter displays.
			final List<ScheduleData> datas = ScheduleData.parseScheduleData(json);
			setDoctorTitle(json);
			mTable.setTableAdapter(getTableAdapter(datas));
			mTable.setOnCellClickListener(new TableFragment.OnCellClickListener() {
				@Override
				public void onCellClick(View v, int row, int column) {
					try {
						JSONObject jo = new JSONObject();
						jo.put("request_type", RequestConstants.REQUEST_MY_PATIENT_LIST);
						// The patient list is fetched first, and its reply becomes the payload for
						// RegistrationActivity, enriched with the doctor id, the chosen slot, the
						// hospital id, flag 1 and the doctor object.
						CloudUtils.sendRequests(mThis,true, jo, new JsonResultHandler() {
									@Override
									protected void onFailure(int statusCode,JSONObject json) {
										MessageUtils.showMessage(mThis,JsonUtils.getStr(json,"msg"));
									}
									@Override
									protected void onSuccess(int statusCode,JSONObject json) {
										JsonUtils.put(json, "did",mDoctor.getID());
										JSONObject schedule = new JSONObject();
										// Same mapping as the adapter: row r holds entries 2r and
										// 2r+1, column 1 maps to 2r and column 2 to 2r+1, so row
										// 1, column 2 gives pos 3.
										int pos = row * 2 + column / 2;
										JsonUtils.put(schedule, "id",datas.get(pos).getID());
										JsonUtils.put(schedule, "date",datas.get(pos).getDate());
										JsonUtils.put(schedule, "day",datas.get(pos).getDay());
										JsonUtils.put(schedule, "shift",datas.get(pos).getShift());
										JsonUtils.put(schedule, "cost",datas.get(pos).getCost());
										JsonUtils.put(json, "schedule",schedule);
										JsonUtils.put(json, "hid",mDoctor.getHosId());
										JsonUtils.put(json, "hid",mDoctor.getHosId());
										JsonUtils.put(json, "flag",1);
										// The return value of the last JsonUtils.put, with the doc
										// object added, is what gets serialized as the extra.
										openActivity(
												makeStyle(RegistrationActivity.class,0,"预约挂号","back","返回", null, "首页")
												, JsonUtils.put(json, "doc",mDoctor.toJson()).toString());
									}
								}
						);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * Lays the schedule list out as a three-column table with one release day per row. Entries are
	 * consumed in pairs, so a list of 6 gives 3 rows and an odd trailing entry is never shown;
	 * entry 2r feeds the morning column and 2r+1 the afternoon column.
	 */
	TableAdapter getTableAdapter(final List<ScheduleData> data) {
		TableAdapter adapter = new TableAdapter() {
			String[] title = {"放号日", "上午", "下午"};
			@Override
			public int getColumnHighlight(int column) {
				if (column == 0) return getResources().getColor(R.color.newui_bg);
				return 0;
			}

			@Override
			public int getColumns() {
				return title.length;
			}

			@Override
			public int getRowHighlight(int row) {
				if (row == -1) return getResources().getColor(R.color.newui_bg);
				return 0;
			}

			@Override
			public int getRows() {
				return data.size() / 2;
			}

			@Override
			public CharSequence getTitle(int column) {
				if (column >= 0 && column < getColumns()) {
					return title[column];
				}
				return null;
			}

			@Override
			public CharSequence getValue(int row, int column) {
				// Columns 0 and 1 both read entry 2r and column 2 reads entry 2r+1. A null entry
				// yields no text except in column 0, which falls back to the pair's other entry
				// for its date.
				int pos = row * 2 + column / 2;
				ScheduleData sd = data.get(pos);
				CharSequence rtn=null;
				if (column == 0 || sd != null) {
					switch (column) {
					case 0:
						if (sd==null) sd=data.get(pos+1);
						// substring(5) drops the first five characters of the date before the
						// weekday is appended; the bold span then runs up to the first space,
						// which covers the trimmed date when it has no space of its own.
						rtn = sd.getDate().substring(5) + " " + sd.getDay();
						SpannableString ss = new SpannableString(rtn);
						ss.setSpan(new StyleSpan(Typeface.BOLD), 0,rtn.toString().indexOf(' ') , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						rtn=ss;
						break;
					case 1: //上午
						// A slot shows only in the column whose shift matches (1 morning, 2
						// afternoon). Its description is used, or the state text from
						// ScheduleConstants when the description is empty.
						if (sd.getShift() == 1) {
							rtn = sd.getDesc();
							if (TextUtils.isEmpty(rtn)) rtn=ScheduleConstants.getStateDesc(sd.getState());
						}
						break;
					case 2: //下午
						if (sd.getShift() == 2) {
							rtn = sd.getDesc();
							if (TextUtils.isEmpty(rtn)) rtn=ScheduleConstants.getStateDesc(sd.getState());
						}
					default:
						break;
					}
					// Every non-empty cell, the date cell included, is shrunk to 0.8 of the normal
					// size; null or empty values are returned unchanged.
					if (!TextUtils.isEmpty(rtn)) {
						SpannableString ss = new SpannableString(rtn);
						ss.setSpan(new RelativeSizeSpan(0.8f), 0, rtn.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						rtn = ss;
					}
				}
				return rtn;
			}

			@Override
			public boolean isCellEnable(int row, int column) {
				ScheduleData sd = data.get(row*2 + column / 2);
				return column > 0 && sd != null && sd.getState() == 1;
			}
		};
		return adapter;
	}

	@Override
	protected void initView() {
		addMainView(R.layout.reg_date);
		// fillData uses mTable in both of its branches, so it depends on this lookup having been
		// done.
		mTable = (TableFragment) getSupportFragmentManager().findFragmentById(R.id.date_frag);
		mTable.setBorderStyle(2, 0);
		mTable.setCellTextStyle(R.drawable.cell_bg, 0xFFFFFFFF);
	}

	/**
	 * Subclasses return true to show the follow/unfollow button in setDoctorTitle.
	 */
	protected boolean needFavour() {
		return false;
	}

	@Override
	protected void onRightClicked() {
		// Users who are not signed in are sent to sign-in. Signed-in users toggle the follow
		// state, and the local stored flag and button label change only after the server confirms.
		if (UserManager.isSignin(this)) {
			if (mDoctor.isStored()) {
				JSONObject json = new JSONObject();
				try {
                    json.put("request_type", RequestConstants.REQUEST_MY_DR_STORES_DEL);
                    json.put("request_entity", mDoctor.toJson());
                    CloudUtils.sendRequests(this, true, json,
                            new JsonResultHandler() {
                                @Override
                                protected void onSuccess(int statusCode, JSONObject json) {
                                    MessageUtils.showMessage(mThis, "取消关注成功！");
                                    mDoctor.setStored(false);
                                    setRightButton("", "关注");
                                }
                                @Override
                                protected void onFailure(int statusCode, JSONObject json) {
                                    MessageUtils.showMessage(mThis, JsonUtils.getStr(json, "msg"));
                                }
                            }
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
			} else {
			    JSONObject json = new JSONObject();
				try {
				    json.put("request_type", RequestConstants.REQUEST_MY_DR_STORES_ADD);
                    json.put("request_entity", mDoctor.toJson());
					CloudUtils.sendRequests(mThis, true, json,new JsonResultHandler() {
								@Override
								protected void onSuccess(int statusCode, JSONObject json) {
									MessageUtils.showMessage(mThis, "添加关注成功！");
									setRightButton("", "取消关注");
									mDoctor.setStored(true);
								}
                                @Override
                                protected void onFailure(int statusCode, JSONObject json) {
                                    MessageUtils.showMessage(mThis, JsonUtils.getStr(json, "msg"));
                                }
                            }
					);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			CloudUtils.gotoSignin(mThis);
		}
	}

	void setDoctorTitle(JSONObject json) {
		if (json != null) {
			JSONObject j = null;
			// Accepts either a wrapper with the doctor under doc, as in DoctorBriefActivity's
			// schedule reply, or the doctor object itself, as in its direct payload.
			if(json.has("doc")){
				j = JsonUtils.getJson(json, "doc");
			}else{
				j = json;
			}
			mDoctor = new DoctorData(j);
			
			if(mDoctor.getExpert()==0){
				Button reg_doc = ((Button) findViewById(R.id.btn_reg_doc));
				reg_doc.setVisibility(View.GONE);
			}
			
			// Each header view is null-checked, so the method also works with a layout that lacks
			// some of them.
			final FlagImageView avatar = (FlagImageView) findViewById(R.id.avatar);
			if (avatar != null){
				avatar.setFlag(mDoctor.getExpert()==0?false:true);
				ImageUtils.loadImage(mThis, mDoctor.getImage(), 5,avatar);
			}
			final TextView nameLabel = (TextView) findViewById(R.id.cate_name);
			if (nameLabel != null)
				nameLabel.setText(mDoctor.getName());
			final TextView docNameLabel = (TextView) findViewById(R.id.cate_doc_name);
			if (docNameLabel != null) {
				if(flag==2){
					docNameLabel.setVisibility(View.GONE);
				}
				String title=mDoctor.getTitle();
				// An empty title falls back to the chief physician label.
				if (TextUtils.isEmpty(title)) title="主任医师";
				docNameLabel.setText(title);
			}
			final TextView skillLabel = (TextView) findViewById(R.id.cate_doc_skill);
			
			if (skillLabel != null){
				skillLabel.setText(mDoctor.getDepName()+" "+mDoctor.getHosName());
				String googAt = mDoctor.getGoogAt() ;
				skillLabel.setText("擅长： "+googAt);
			}
			final TextView moneyLabel = (TextView) findViewById(R.id.cate_doc_money);
			if (moneyLabel != null){
				// A missing, empty or "0.0" cost shows the no-fee text. Otherwise the first digit
				// run in the label's existing text is replaced by ￥ plus the cost: label text "fee
				// 10" with cost "15" becomes "fee ￥15", start is 4 and end holds the length 3, so
				// red and 1.2x size cover indexes 4 to 7.
				if(mDoctor.getCost()!=null&&!"".equals(mDoctor.getCost())&&!"0.0".equals(mDoctor.getCost())){
					Pattern p = Pattern.compile("\\d+");
					String cost = "￥"+mDoctor.getCost();
					String strMoney = p.matcher(moneyLabel.getText().toString()).replaceFirst(cost);
					final SpannableString stroke = new SpannableString(strMoney);
					final int start = strMoney.indexOf(cost);
					final int end = cost.length();
					stroke.setSpan(new ForegroundColorSpan(0xFFFF0000), start, start + end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					stroke.setSpan(new RelativeSizeSpan(1.2f), start, start + end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					moneyLabel.setText(stroke);
				}else{
					String noCost="暂无挂号费信息";
					moneyLabel.setText(noCost);
				}
			}
			TextView mTvKnown = (TextView) findViewById(R.id.reg_txt_to_reg_notice);
			if (mTvKnown != null) {
				// LinkMovementMethod is what lets the ClickableSpan below receive taps.
				mTvKnown.setMovementMethod(LinkMovementMethod.getInstance());
				String txt = "挂号前请仔细阅读《预约须知》";
				SpannableString ss = new SpannableString(txt);
				// The text before the opening 《 is grey and the text from it to the end is the link.
				ss.setSpan(new ForegroundColorSpan(0x55000000), 0,txt.indexOf('《'), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						openActivity(makeStyle(HospitalRegisterIntroActivity.class, 0,"预约须知", "back", "返回", null, null), null);
					}
				}, txt.indexOf('《'), ss.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				mTvKnown.setText(ss);
			}
			final TextView hosNameLabel = (TextView) findViewById(R.id.hos_name);
			if(hosNameLabel != null){
				hosNameLabel.setText(mDoctor.getHosName()==null?"":mDoctor.getHosName());
			}
			// The right button's label reflects mDoctor's current stored state, and onRightClicked
			// flips it after each successful request.
			if (needFavour())
				setRightButton(null, mDoctor.isStored() ? "取消关注" : "关注");
		}
	}

	class Date {
		String day;
		String am;
		String pm;

		public Date(String day, String am, String pm) {
		}

	}

	/**
	 * Builds seven day entries starting from now, one step of 86,400,000 ms apart. The largest
	 * offset, 6 × 86,400,000 = 518,400,000, still fits in an int, and the format gives month-day
	 * and the abbreviated weekday.
	 */
	class Stub {
		List<Date> data = new ArrayList<Date>();

		Stub() {
			int day =  24 * 60 * 60 * 1000;
			for (int i = 0; i < 7; i++) {
				data.add(new Date(String.format("%tm-%<td %<ta", System
						.currentTimeMillis()
						+ day * i), am(i), pm(i)));
			}
		}

		/**
		 * Non-null only when i is divisible by 4, so among 0..6 only days 0 and 4 get a morning
		 * value such as "4:1".
		 */
		String am(int i) {
			return (i * 1) % 4 == 0 ? i + ":" + 1 : null;
		}

		/**
		 * (i*2) % 4 is zero for every even i, so days 0, 2, 4 and 6 get an afternoon value such as
		 * "2:2".
		 */
		String pm(int i) {
			return (i * 2) % 4 == 0 ? i + ":" + 2 : null;
		}
	}
}
