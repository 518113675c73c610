/*
 * Shows the details of one registration record. initView inflates the detail layout and binds its
 * views to fields. fillData wraps the given JSON in a RegisterData, writes its values into those
 * views through setValue, then starts a download of the record's code image through loadMaskCard.
 * The bound views are state shared by fillData, setValue and the download callback, so initView
 * has to have run before fillData. RegisterDetailActivity2 reuses these protected fields with its
 * own fillData.
 */
package com.wellebex.lib.activity.gh;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.medclientengine.app.UrlConfig;
import com.wellebex.medclientengine.constants.RequestConstants;
import com.wellebex.medclientengine.handler.TextResultHandler;
import com.wellebex.medclientengine.object.RegisterData;
import com.wellebex.medclientengine.utils.CloudUtils;
import com.wellebex.medutilities.ImageUtils;

import org.json.JSONObject;

public class RegisterDetailActivity extends BaseActivity2 {
	TextView reg_pay_text, reg_money;// 缴费金额
	TextView yuyuexuhao;
	TextView reg_service_pay_text, reg_pay_status_text;// 服务费用，缴费状态
	/**
	 * Protected so the subclass can write these views directly instead of going through setValue.
	 */
	protected TextView textCredence, textTime, textStatus, reg_hos_name, textXdTime;
	protected TextView textName, textPhone, textCard, textSex, textDepartment, textDoctor;
	protected TextView textName2, textPhone2, textCard2, textSex2, textDepartment2, textDoctor2, textStatus2;
	/**
	 * lytDoctor is also used by the subclass, which adds its note text to this layout's parent.
	 */
	protected RelativeLayout lytDoctor, lytDoctor2;
	protected ImageView imgCode;

	@Override
	protected void fillData(JSONObject data) {
		RegisterData regData = new RegisterData(data);
		// mModuleType decides whether setValue fills the views: only modules -1, 0 and 1 do, and
		// any other module leaves every view but the credence text unchanged.
		setValue(regData, mModuleType);
		// The image request is started after the text is set, and its result arrives later through
		// the callback.
		loadMaskCard(regData);
	}

	@Override
	protected void initView() {
		// The layout has to be added before any findViewById call, or every lookup below finds
		// nothing.
		addMainView(R.layout.activity_reg_detail);
		yuyuexuhao = (TextView) findViewById(R.id.yuyuexuxiao);
		reg_hos_name = (TextView) this.findViewById(R.id.reg_hos_name);
		textCredence = (TextView) this.findViewById(R.id.reg_detail_credence_text);
		textTime = (TextView) this.findViewById(R.id.reg_detail_time_text);
		imgCode = (ImageView) this.findViewById(R.id.reg_detail_image_view);

		textName = (TextView) this.findViewById(R.id.reg_detail_name_text);
		textPhone = (TextView) this.findViewById(R.id.reg_detail_phone_text);
		textCard = (TextView) this.findViewById(R.id.reg_detail_card_text);
		textSex = (TextView) this.findViewById(R.id.reg_detail_sex_text);
		textDepartment = (TextView) this.findViewById(R.id.reg_detail_dep_name_text);
		textDoctor = (TextView) this.findViewById(R.id.reg_detail_dr_name_text);

		lytDoctor = (RelativeLayout) this.findViewById(R.id.reg_detail_doctor_layout);

		textName2 = (TextView) this.findViewById(R.id.reg_detail_name);
		textPhone2 = (TextView) this.findViewById(R.id.reg_detail_phone);
		textCard2 = (TextView) this.findViewById(R.id.reg_detail_card);
		textSex2 = (TextView) this.findViewById(R.id.reg_detail_sex);
		textDepartment2 = (TextView) this.findViewById(R.id.reg_detail_dep_name);
		textDoctor2 = (TextView) this.findViewById(R.id.reg_detail_dr_name);
		textStatus2 = (TextView) this.findViewById(R.id.reg_detail_status);

		textStatus = (TextView) this.findViewById(R.id.reg_detail_status_text);

		textXdTime = (TextView) this.findViewById(R.id.reg_xd_time_text);
		reg_pay_text = (TextView) this.findViewById(R.id.reg_pay_text);
	}

	/**
	 * Builds the request URL from the REQUEST_MY_REG_CODE type and the record's JSON, then
	 * downloads the image to a cache file whose path is handed to onSuccess.
	 */
	protected void loadMaskCard(RegisterData regData) {
		CloudUtils.downloadImage(this, UrlConfig.getRequestUrl(this, RequestConstants.REQUEST_MY_REG_CODE, regData.toJson()),
				new TextResultHandler() {
					// A failed download changes nothing on screen.
					@Override
					protected void onFailure(int statusCode, String message) {

					}

					@Override
					protected void onSuccess(int statusCode, String cacheFile) {
						// The image view is made visible before decoding, so a file that fails to
						// decode leaves it visible with whatever image it already held.
						imgCode.setVisibility(View.VISIBLE);
						Bitmap bitmap = ImageUtils.decodeBitmapFromImageFile(cacheFile);
						if (bitmap != null) {
							imgCode.setImageBitmap(bitmap);
						}
					}
				});
	}

	private void setValue(RegisterData reg, int module) {
		String strTime = reg.getTime();
		// With no time, the text is date, day and a morning or afternoon suffix: date D, day W and
		// shift 1 give "D W 上午". A shift other than 1 or 2 leaves "D W " with a trailing space.
		// With a time T, the text is "D T".
		if (TextUtils.isEmpty(strTime)) {
			strTime = reg.getDate() + " " + reg.getDay() + " ";
			switch (reg.getShift()) {
			case 1:
				strTime += "上午";
				break;
			case 2:
				strTime += "下午";
				break;
			}
		} else {
			strTime = reg.getDate() + " " + strTime;
		}

		// A null password is shown as empty text.
		textCredence.setText(reg.getPassword() == null ? "" : reg.getPassword());
		switch (module) {
		case -1:
		case 0:
		case 1:
			reg_hos_name.setText(reg.getHospName());
			textName.setText(reg.getName());
			String title = reg.getDrTitle();
			String name = null;
			if (title != null)
				name = reg.getDrName() + " " + title;
			else
				name = reg.getDrName();

			textPhone.setText(reg.getPhone());
			textCard.setText(reg.getCard());
			textSex.setText(reg.getSex());
			textDepartment.setText(reg.getDepName());
			textDoctor.setText(reg.getDrName());
			yuyuexuhao.setText(reg.getIndex());

			String status = "";
			// Maps the numeric status to its label; a code not listed, such as 5, leaves the label
			// empty.
			switch (reg.getStatus()) {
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
			textTime.setText(strTime);
			textStatus.setText(status);
			textXdTime.setText(reg.getXdTime());
			// The pay amount text is always cleared here.
			reg_pay_text.setText("");
			break;
		default:
			break;
		}
	}
}
