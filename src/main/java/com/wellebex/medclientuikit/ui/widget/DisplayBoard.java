package com.wellebex.medclientuikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text board whose content is set by setDisplayContent.
 */
public class DisplayBoard extends TextView {
    /**
     * The only constructor is the two-argument one that layout inflation uses.
     */
    public DisplayBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayContent(String content) {
        setText(content);
    }
}
