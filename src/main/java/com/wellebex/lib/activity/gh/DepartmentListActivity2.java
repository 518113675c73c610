/*
 * Lists a hospital's departments in a grid, with the hospital's name, nature, description and logo
 * above it. fillData parses the departments and hid and fills the grid. It then requests the
 * hospital details, and their success handler fills the header and downloads the logo. A grid tap
 * passes the department, with hid added, to a doctor list. In module type 2 it goes there
 * directly, picked by the doctor_mode setting. Otherwise it goes through a department-doctor
 * request to ShowDoctorActivity.
 */
package com.wellebex.lib.activity.gh;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.lib.activity.hospital.HospitalIntroActivity;
import com.wellebex.lib.adapter.GridAdapter;
import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.handler.TextResultHandler;
import com.wellebex.medclientengine.object.DepartmentData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medclientengine.utils.MessageUtils;
import com.wellebex.medutilities.ImageUtils;
import com.wellebex.medutilities.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * @功能描述：科室列表页面
 */
@SuppressLint("NewApi")
public class DepartmentListActivity2 extends BaseActivity2 {

	/**
	 * This stays null until the hospital request succeeds, and onClick forwards null until then.
	 */
	private JSONObject hospitalJsonData = null;
	GridView mGridView;

	/**
	 * Set in fillData and copied as hid into the JSON of each tapped department.
	 */
	private String hospId;

	private ScrollView fullScrollView;
	private TextView txtName;
	private TextView txtIntro;
	private ImageView imgHead;

	@Override
	protected void fillData(JSONObject data) {
		List<DepartmentData> departments = DepartmentData.parseDepartmentListData(data);
		hospId = JsonUtils.getStr(data, "hid");
		// Each cell is a TextView showing the department's name, and a null item shows empty text.
		mGridView.setAdapter(new GridAdapter(mGridView, departments) {

			@Override
			protected void getTypedViewValue(ViewGroup parent, View typedView, int position,
					int type) {
				TextView textView = (TextView) typedView;
				textView.setBackground(getResources().getDrawable(R.drawable.gridviewbiankuang));
				DepartmentData item = (DepartmentData) getItem(position);
				textView.setText(item != null ? item.getName() : null);
			}
		});
		// The transparent selector hides the grid's default press highlight.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		requestHospital();
		// Scrolls to the top after the grid is filled, so the screen opens at the header.
		fullScrollView.fullScroll(View.FOCUS_UP);
	}

	private void requestHospital() {
		try {
			JSONObject jsonReq = new JSONObject();
			// The request sends only request_type and no entity.
			jsonReq.put("request_type", RequestConstants.REQUEST_HOSPITAL);

			CloudUtils.sendRequests(this, true, jsonReq, new JsonResultHandler() {

				@Override
				protected void onFailure(int statusCode, JSONObject json) {
					MessageUtils.showMessage(DepartmentListActivity2.this,
							JsonUtils.getStr(json, "msg"));
				}

				@Override
				protected void onSuccess(int statusCode, final JSONObject jsonData) {
					try {
						// Saved before the header is filled, so the intro screen can be given the
						// full reply.
						hospitalJsonData = jsonData;
						String strName = JsonUtils.getStr(jsonData, "name");
						String strLevel = JsonUtils.getStr(jsonData, "nature");
						// For example, name A and nature B show as "A（B）" with full-width
						// parentheses.
						txtName.setText(strName + "（" + strLevel + "）");
						String strIntro = JsonUtils.getStr(jsonData, "description");
						// An empty or missing description keeps the text already in txtIntro.
						if (strIntro != null && strIntro.length() > 0)
							txtIntro.setText(strIntro);

						JSONObject logo = JsonUtils.getJson(jsonData, "logo");
						if (logo != null) {
							String logoUrl = JsonUtils.getStr(logo, "url");
							// The text returned on success goes to ImageUtils to be decoded. A
							// null bitmap leaves imgHead unchanged, and a failed download is
							// ignored.
							CloudUtils.downloadImage(mThis, logoUrl, new TextResultHandler() {

								@Override
								protected void onSuccess(int statusCode, String text) {
									Bitmap bitmap = ImageUtils.decodeBitmapFromImageFile(text);
									if (bitmap != null) {
										imgHead.setImageBitmap(bitmap);
									}
									Log.i("test", text);
								}

								@Override
								protected void onFailure(int statusCode, String text) {

								}
							});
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

	/**
	 * Forwards the stored hospital reply as a string, or null if it has not arrived yet.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hospital_intro_head_layout) {
			openActivity(makeStyle(HospitalIntroActivity.class, 5,
					"医院介绍", "back", "返回", null, null), hospitalJsonData != null ? hospitalJsonData
					.toString() : null);
		}
	}

	@Override
	protected void initView() {
		addMainView(R.layout.register);
		fullScrollView = (ScrollView) findViewById(R.id.full_scrollview);
		txtName = (TextView) findViewById(R.id.hospital_intro_name_text);
		txtIntro = (TextView) findViewById(R.id.hospital_intro_intro_text);
		imgHead = (ImageView) findViewById(R.id.hospital_intro_head_image);
		// Module type 2 hides the hospital header and the two views hospitao_js and hospitao_ks,
		// leaving the grid.
		if (2 == mModuleType) {
			findViewById(R.id.hospital_intro_head_layout).setVisibility(View.GONE);
			findViewById(R.id.hospitao_js).setVisibility(View.GONE);
			findViewById(R.id.hospitao_ks).setVisibility(View.GONE);
		}

		mGridView = (GridView) findViewById(R.id.cate_grid);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item is cast to DepartmentData, the type of the list given to the
				// adapter.
				final DepartmentData depData = (DepartmentData) parent.getItemAtPosition(position);
				request(depData);
			}
		});

	}

	/**
	 * @功能描述：点击科室后接口请求，参数传给下一个界面
	 * @param depData
	 */
	private void request(final DepartmentData depData) {
		final JSONObject depJson = depData.toJson();
		// hid travels with the department, so the next screen or request knows the hospital.
		JsonUtils.put(depJson, "hid", hospId);

		/*
		 * 区分功能模块，挂号直接跳转到医生列表界面
		 */
		switch (mModuleType) {
		// Module 2 skips the server call and opens a doctor list directly. doctor_mode 1 or 3
		// opens DepartmentRegisterActivity2, 2 opens DepartmentRegisterActivity3, and any other
		// value opens nothing.
		case 2: {
			int doctorMode = AppConfig.versionParamInteger(this, "doctor_mode");

			if (doctorMode == 1 || doctorMode == 3) {
			openActivity(makeStyle(DepartmentRegisterActivity2.class, mModuleType, "医生列表",
					"back", "返回", null, null), depJson.toString());
			}else if (doctorMode== 2){
				Log.d("----1",depJson.toString());
				openActivity(makeStyle(DepartmentRegisterActivity3.class, mModuleType, "医生列表",
						"back", "返回", null, null), depJson.toString());
			}

			break;
		}
		default: {
			JSONObject jsonReq = new JSONObject();
			try {
				jsonReq.put("request_type", RequestConstants.REQUEST_DEP_DR_LIST);
				jsonReq.put("request_entity", depJson);
				Log.d("jsonReq", depJson.toString());
			} catch (Exception e) {
				// A failed put is rethrown unchecked, which ends the tap handling before any
				// request is sent.
				throw new RuntimeException(e);
			}
			// 处理返回数据，跳转到医生界面
			CloudUtils.sendRequests(mThis, true, jsonReq, new JsonResultHandler() {

				@Override
				protected void onFailure(int statusCode, JSONObject json) {
					// 失败后，进行原界面的信息提示
					MessageUtils.showMessage(mThis, JsonUtils.getStr(json, "msg"));
				}

				@Override
				protected void onSuccess(int statusCode, JSONObject json) {
					// 成功后，跳转到医生界面
					JsonUtils.put(json, "dep", depJson);
					Log.d("keshi", depJson.toString());

					// The reply now carries the department under dep, and the department's name
					// becomes the title of the doctor screen.
					openActivity(
							makeStyle(ShowDoctorActivity.class, mModuleType, depData.getName(),
									"back", "返回", null, "科室介绍"), json.toString());
				}
			});
		}
		}
	}
}
