package com.wellebex.lib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text view that scrolls its own text inside a scrolling parent: while it is touched the parent
 * does not take the gesture.
 */
public class NsTextView extends TextView {
    public NsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every event but the lift asks the parent not to intercept, so a drag inside the text stays
     * with this view; the lift releases the parent again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        return super.onTouchEvent(event);
    }
}
