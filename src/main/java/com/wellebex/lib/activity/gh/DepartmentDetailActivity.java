/*
 * Shows one department. fillData wraps the data in DepartmentData and formats the address and
 * schedule time into the work_loc_time string. It then sets the detail text and loads a circled
 * picture when an image URL is present. initView lets the detail text scroll.
 */
package com.wellebex.lib.activity.gh;

import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;
import com.wellebex.lib.util.NsTextView;
import com.wellebex.medclientengine.object.DepartmentData;
import com.wellebex.medutilities.ImageUtils;

import org.json.JSONObject;

public class DepartmentDetailActivity extends BaseActivity2 {

	@Override
	protected void fillData(JSONObject data) {
		DepartmentData department = new DepartmentData(data);
		TextView locTimeLabel = (TextView) findViewById(R.id.dep_loc_time);
		locTimeLabel.setText(getString(R.string.work_loc_time, department.getAddress(),
				department.getScheduleTime()));
		TextView documentLabel = (TextView) findViewById(R.id.dep_document);
		documentLabel.setText(department.getDetail());
		String imageUrl = department.getImage();
		// With no image URL, dep_pic keeps whatever the layout gives it.
		if (imageUrl != null) {
			ImageUtils.loadCircledImage(this, imageUrl, (ImageView) findViewById(R.id.dep_pic));

		}

	}

	@Override
	protected void initView() {
		addMainView(R.layout.dep_detail);
		
		//文本可滚动
		NsTextView docView = (NsTextView) findViewById(R.id.dep_document);
		docView.setMovementMethod(new ScrollingMovementMethod());

	}

}
