/*
 * Shows one of two texts according to a 0/1 value and marks itself selected when on; each tap
 * flips the value.
 */
package com.wellebex.medclientuikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * An on/off toggle that shows the text given for its state; a tap flips it.
 */
public class SwitchView extends TextView implements View.OnClickListener {
    private String mOnText = "";
    private String mOffText = "";
    private int mValue;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setToggleText(String onText, String offText) {
        mOnText = onText;
        mOffText = offText;
        // Re-applies the current value so the new texts show at once.
        setToggleValue(mValue);
    }

    public void setToggleValue(int value) {
        mValue = value;
        // Any value other than 1 shows as off but is stored as given, and a tap from such a value
        // sets it to 1.
        setSelected(value == 1);
        setText(value == 1 ? mOnText : mOffText);
    }

    @Override
    public void onClick(View v) {
        setToggleValue(mValue == 1 ? 0 : 1);
    }
}
