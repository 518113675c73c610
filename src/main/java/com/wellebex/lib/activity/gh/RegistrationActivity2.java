/*
 * Shows a department booking screen where the user picks a time slot and a patient, then submits
 * the registration. fillData sets the department header, parses the schedule, installs a one-row
 * table adapter and asks the server for the patient list. That reply builds the patient spinner
 * later, asynchronously. Tapping the table's slot cell opens a popup grid of slots, and picking
 * one sets mCurIndex and redraws the table. onClick requires both mCurIndex and mPatient, sends a
 * REQUEST_MY_REG request, and opens RegResActivity with the reply plus the hospital id and
 * department name.
 */
package com.wellebex.lib.activity.gh;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.patient.AddPatientActivity;
import com.wellebex.lib.adapter.TableAdapter;
import com.wellebex.lib.fragment.TableFragment;
import com.wellebex.lib.util.TypedAdapter;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.DepartmentData;
import com.wellebex.medclientengine.object.PatientData;
import com.wellebex.medclientengine.object.ScheduleData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.BaseUtil;
import com.wellebex.medutilities.JsonUtils;
import com.wellebex.medutilities.LogUtils;
import com.wellebex.medutilities.PixValue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegistrationActivity2 extends RegDoctorBaseActivity {
    private String hospId;
    /**
     * Kept so the department name can be added to the success reply; null when the JSON has no
     * "dep".
     */
    private DepartmentData departmentData;
    private ScheduleData shData;
    private PopupWindow				  mPop;
    private Spinner                   mSpinner;
    private PatientData               mPatient;
    /**
     * Slot chosen in the popup grid, read by the table's slot column and by onClick; null until a
     * slot is picked.
     */
    private ScheduleData.Index        mCurIndex;
    private ArrayAdapter<PatientData> patientAdapter;
    @Override
    protected void fillData(JSONObject json) {
        hospId = JsonUtils.getStr(json, "hid");
        JSONObject data = JsonUtils.getJson(json, "dep");
        if(data != null) {
        	departmentData = new DepartmentData(data);
            setDepTitle(departmentData);
        }
        // parseScheduleData2 reads from the whole JSON, not from a nested "schedule" object.
        shData = ScheduleData.parseScheduleData2(json);
        
        // The table adapter and its popup are built at once, before the patient request is sent.
        mTable.setTableAdapter(getTableAdapter(shData));

        // spinner
        try {
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("request_type", RequestConstants.REQUEST_MY_PATIENT_LIST);
            // The spinner has no adapter until this reply arrives and initSpinner runs, which is
            // why onActivityResult checks patientAdapter for null.
            CloudUtils.sendRequests(this, true, jsonReq, new JsonResultHandler() {
                @Override
                protected void onFailure(int statusCode, JSONObject responseBody) {
                    // Shows the server's msg, with no fallback text.
                    MessageUtils.showMessage(mThis, JsonUtils.getStr(responseBody, "msg"));
                }

                @Override
                protected void onSuccess(int statusCode, JSONObject responseBody) {
                    JSONArray jsonArray = JsonUtils.getJsonArray(responseBody, "items");
                    initSpinner(jsonArray);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

 	
    TableAdapter getTableAdapter(final ScheduleData sd) {
        
        // One dip, rounded to whole pixels, is used for both the grid's padding and its spacing.
        int oneDip = Math.round(PixValue.dip.valueOf(1));
        
    	final GridView popContent = new GridView(mThis);
    	// A focusable popup sized to its content; onCreate later sets its width to the date
    	// table's width.
    	mPop = new PopupWindow(popContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    	popContent.setNumColumns(3);
    	popContent.setPadding(oneDip, oneDip, oneDip, oneDip);
    	popContent.setHorizontalSpacing(oneDip);
    	popContent.setVerticalSpacing(oneDip);
    	popContent.setCacheColorHint(Color.TRANSPARENT);
    	popContent.setSelector(new ColorDrawable());
    	// The translucent background shows through the 1dip gaps as lines between the cells.
    	popContent.setBackgroundColor(0x33000000);
    	popContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// Stores the chosen slot, asks the table to redraw so getValue shows its time,
				// then closes the popup.
				mCurIndex = (ScheduleData.Index) parent.getItemAtPosition(pos);
                mTable.invalidate(4);
                mTable.invalidate(5);
				mPop.dismiss();
			}
    	});
    	mPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    	
    	mTable.setOnCellClickListener(new TableFragment.OnCellClickListener() {
			@Override
			public void onCellClick(View v, int row, int column) {
				// Opens the slot grid directly under the table view, shifted up by one pixel.
				mPop.showAsDropDown(mTable.getView(), 0, -1);
			}
		});
    	
    	popContent.setAdapter(new TypedAdapter<ScheduleData.Index>(sd.getIndies()) {
            
            
            @Override
            public int getCount() {
            	int count = super.getCount();
            	int columns = popContent.getNumColumns();
            	// pad the last row so the grid stays rectangular
            	if(count % columns != 0) {
            		// With 7 slots and 3 columns, 7 % 3 is 1, so the count becomes (2 + 1) * 3 =
            		// 9, adding two filler cells.
            		count = (count/ columns + 1) * columns;
            	}
                return count;
            }

            @Override
            protected int getType(int position) {
                return 0;
            }

            @Override
            protected int getTypeCount() {
                return 1;
            }
    
            @Override
            protected View getTypedView(int position, int type, ViewGroup parent) {
                // Each call inflates a fresh grid_item with centered 16sp text and 10px padding;
                // getTypedViewValue then fills it.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.grid_item, parent, false);
                tv.setTextSize(16);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(10, 10, 10, 10);
                return tv;
            }
    
            @Override
            protected void getTypedViewValue(ViewGroup parent, View typedView,
                    int position, int type) {
                TextView tv = (TextView) typedView;
                ScheduleData.Index item = getItem(position);
                // A taken slot still shows its time, but with disabled text. A null item is drawn
                // as an empty white cell.
                if(item != null) {
                    tv.setText(item.time);
                    tv.setEnabled(!item.hasTaken);
                } else {
                    tv.setBackgroundColor(Color.WHITE);
                    tv.setText(null);
                }
            }
            
            @Override
            public boolean isEnabled(int position) {
            	ScheduleData.Index i = getItem(position);
            	// Null cells and taken slots cannot be clicked, so onItemClick only sees free
            	// slots.
            	return i != null && !i.hasTaken;
            }
        });
    	
    	return new TableAdapter() {
    		// Column titles for date and time slot; getColumns follows the length of this array.
    		String[] title = {
    				"日期",
    				"时段"
    			};
			@Override
			public int getColumnHighlight(int column) {
				return 0;
			}

			@Override
			public int getColumns() {
				return title.length;
			}

			@Override
			public int getRowHighlight(int row) {
				// Row -1 gets the break-line color; other rows have no highlight.
				return (row == -1 
						? getResources().getColor(R.color.mui_module_breakline)
						: 0) ;
			}

			@Override
			public int getRows() {
				// The table always has a single data row for the one schedule.
				return 1;
			}

			@Override
			public CharSequence getTitle(int column) {
				return column >= 0 && column<getColumns() ? title[column] : null;
			}

			@Override
			public CharSequence getValue(int row, int column) {
				CharSequence source = null;
				switch(column) {
					case 0:
						// substring(5) drops the first five characters of the date and appends a
						// space and the day. The bold span covers everything before the first
						// space, which is the shortened date.
						source =new StringBuilder(sd.getDate().substring(5)).append(' ').append(sd.getDay()).toString();
						SpannableString s = new SpannableString(source);
						s.setSpan(new StyleSpan(Typeface.BOLD), 0, source.toString().indexOf(' '), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						source = s;
						break;
					case 1:
						// Shows a prompt until a slot is picked, then that slot's time.
						source = mCurIndex == null ? "选择时段" : mCurIndex.time;
						break;
				}
				if(source != null) {
					SpannableString s = new SpannableString(source);
					// Both columns are drawn at 0.8 times the normal text size.
					s.setSpan(new RelativeSizeSpan(.8f), 0, source.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					source = s;
				}
				
				return source;
			}

			@Override
			public boolean isCellEnable(int row, int column) {
				// Only the slot column is enabled.
				return column == 1;
			}

			};
    }
    void hidePop() {
        // Closes an open drop-down by fetching the spinner's private mPopup field and invoking
        // dismiss through BaseUtil's reflection helpers.
        BaseUtil.involkeMethod(BaseUtil.getFieldValue(mSpinner, "mPopup"),"dismiss", null);
    }

    private void initSpinner(JSONArray jsonArray) {
        List<PatientData> data = new ArrayList<PatientData>();
        // An empty list still gets an adapter with its prompt and add rows; the message only
        // informs the user.
        if(jsonArray == null || jsonArray.length() == 0) {
            MessageUtils.showMessage(mThis, "没有患者记录！");
        } else {
            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                PatientData ptData = new PatientData(jsonObject);
                data.add(ptData);
            }
        }
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
                // getItemAtPosition uses getItem, so the prompt or add row leaves mPatient null
                // and onClick asks for a patient.
                mPatient = (PatientData) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        mSpinner.setAdapter(patientAdapter = new ArrayAdapter<PatientData>(this,
                android.R.layout.simple_spinner_dropdown_item,
                data) {

            @Override
            public int getCount() {
                // Adds a prompt row at position 0 and an add row at the end. With 2 patients the
                // count is 4, positions 1 and 2 are the patients, and position 3 is the add row.
                return super.getCount()+2;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                    ViewGroup parent) {
                TextView text;
                // The add row uses the button layout. Other rows use grid_item with 8dip of left
                // padding, showing the prompt at 0 and the patient's name elsewhere.
                if(position == getCount() - 1) {
                    text = (TextView)getLayoutInflater().inflate(R.layout.spinner_btn_item, parent,false);
                    text.setText("添加");
                } else {
                    text = (TextView) convertView;
                    if(convertView == text) {
                        text = (TextView) getLayoutInflater().inflate(R.layout.grid_item, parent,false);
                        text.setPadding((int)(PixValue.dip.valueOf(8)), 0, 0, 0);
                    }
                    if(position == 0) {
                        text.setText("选择患者");
                    } else {
                        text.setText(getItem(position).getName());
                    }
                }

                return text;
            }

            @Override
            public PatientData getItem(int position) {
                // Maps position p to patient p - 1 and yields null for the prompt and add rows.
                return  (position > 0 && position < getCount()-1) ?
                        super.getItem(position - 1):
                        null;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner draws its selection with the same row views as the drop-down.
                return getDropDownView(position, convertView, parent);
            }

			@Override
			public boolean isEnabled(int position) {
				// Disables the prompt and add rows.
				return getItem(position) != null;
			}
        });

    }
    @Override
    protected void initView() {
        addMainView(R.layout.go_dep_reg);
        // The date table fragment gets cell_bg and white as its cell text style; its adapter is
        // set later in fillData.
        mTable = (TableFragment) getSupportFragmentManager().findFragmentById(R.id.date_frag_detail);
        mTable.setBorderStyle(1, 0);
        mTable.setCellTextStyle(R.drawable.cell_bg, Color.WHITE);
        mSpinner = (Spinner)findViewById(R.id.spinner_choose_patient);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == 1 && resultCode == RESULT_OK && data != null) {
            PatientData patient = (PatientData) data.getSerializableExtra("data");
            // Before the patient list has arrived, the spinner is set up with the new patient.
            if (patientAdapter == null) {
                // initSpinner builds PatientData from JSON, so the patient is converted back with
                // toJson and wrapped in a one-element array.
                initSpinner(new JSONArray().put(patient.toJson()));
            } else {
                // Appends after the current patients, so the new one lands just before the add
                // row.
                patientAdapter.add(patient);
            }
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_ensure_reg) {
        	// The slot is checked before the patient, so a missing slot is reported first.
        	if(mCurIndex == null) {
        		MessageUtils.showMessage(this, "请选择时段");
        		return;
        	}
            if(mPatient == null) {
                MessageUtils.showMessage(this, "请选择患者");
                return;
            }
            try {
                JSONObject jsonReq = new JSONObject();
                JSONObject jsonEntity = new JSONObject();
                JSONObject jsonExpect = new JSONObject();
                jsonExpect.put("id", shData.getID());
                jsonExpect.put("date", shData.getDate());
                // Besides the schedule id and date, the expected visit carries the chosen slot's
                // index.
                jsonExpect.put("index", mCurIndex.getIndex());
                jsonEntity.put("hid", hospId);
                jsonEntity.put("expect", jsonExpect);
                jsonEntity.put("patient", mPatient.toJson());
                jsonReq.put("request_type", RequestConstants.REQUEST_MY_REG);
                jsonReq.put("request_entity", jsonEntity);
                CloudUtils.sendRequests(mThis, true, jsonReq, new JsonResultHandler() {

                    @Override
                    protected void onFailure(int statusCode,
                            JSONObject responseBody) {
                        String str = JsonUtils.getStr(responseBody, "msg");
                        LogUtils.logInfo("", str);
                        // Falls back to a generic failure text when the reply carries no msg.
                        MessageUtils.showMessage(mThis, str == null ? "预约失败！" : str);
                    }

                    @Override
                    protected void onSuccess(int statusCode,
                            JSONObject responseBody) {
                        // The hospital id and the department name are added to the reply before it
                        // is handed to RegResActivity; a missing department or name is sent as an
                        // empty string.
                        JsonUtils.put(responseBody, "hid", hospId);
                        openActivity(makeStyle(RegResActivity.class, 0, "预约成功", "back", "返回", null, null),
                        		JsonUtils.put(responseBody, "title", departmentData==null||departmentData.getName()==null?"":departmentData.getName()).toString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // A JSON error while building the request is shown as a failed booking.
                MessageUtils.showMessage(mThis, "预约失败！");
            }
        } else if(id == R.id.btn) {
            // Request code 1 is the one onActivityResult handles.
            openActivityForResult(1, makeStyle(AddPatientActivity.class, 0, "添加患者", "back", "返回", "add", "添加"), null);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View v = findViewById(R.id.date_frag);
        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				// match the popup width to the date table once it is laid out
				if(mPop != null) {
					mPop.setWidth(v.getWidth());
				}
				// The listener removes itself, so the width is set on the first pre-draw only, and
				// the popup keeps its content width if mPop is still null then. Returning false
				// skips that one drawing pass.
				v.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
    }
    
    
    /**
     * Writes the department name, blank when it is empty, and puts the cost into the fee label's
     * text.
     */
    public void setDepTitle(DepartmentData dep) {
        TextView vLabel = null;
        vLabel = ((TextView) findViewById(R.id.dep_cate_name));
        if(vLabel != null) {
            String name = dep.getName();
            if(TextUtils.isEmpty(name)) {
                name = "";
            }
            vLabel.setText(name);
        }
        vLabel = ((TextView) findViewById(R.id.cate_doc_money));
        if(vLabel != null) {
            Pattern p = Pattern.compile("\\d+");
            String money = "\uffe5" + dep.getCost();
            String find = vLabel.getText().toString();
            // Replaces the first run of digits in the label's current text with the currency sign
            // and cost, so a label "Fee 10" with cost 25 becomes "Fee ￥25".
            String displayText = p.matcher(find).replaceFirst(money);
            SpannableString stroke = new SpannableString(displayText);
            // The spans run from where the money text starts, for its length. In that example
            // start is 4 and end is 3, so characters 4 to 7 turn red and 1.2 times larger.
            int start = displayText.indexOf(money);
            int end = (money.length());
            stroke.setSpan(new ForegroundColorSpan(0xFFFF0000), start, start + end,Spanned.SPAN_POINT_MARK);
            stroke.setSpan(new RelativeSizeSpan(1.2f), start, start + end,Spanned.SPAN_POINT_MARK);
            vLabel.setText(stroke);
        }
        
        
    }
}
