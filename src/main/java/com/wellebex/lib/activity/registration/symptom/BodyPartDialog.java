/*
 * Dialog that lists body parts from an adapter the caller supplies, with a cancel button that
 * dismisses it. What a row tap does is set separately through setOnSelectedListener, which works
 * any time after construction because the list is bound in the constructor.
 */
package com.wellebex.lib.activity.registration.symptom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.wellebex.lib.R;

public class BodyPartDialog extends Dialog {

	private Button btnCancel;
	private ListView lvBodyPart;

    public BodyPartDialog(Context context, ArrayAdapter<String> adapter) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_body_part);

        lvBodyPart = (ListView) findViewById(R.id.lv_body_part);
        btnCancel = (Button) findViewById(R.id.dialog_sex_cancel_button);

        lvBodyPart.setAdapter(adapter);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    // 设置item选择触发事件
    public void setOnSelectedListener(AdapterView.OnItemClickListener listener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if ((lvBodyPart != null) && (listener != null)) {
            lvBodyPart.setOnItemClickListener(listener);
        }
    }
}
