/*
 * Lays all children side by side, each as wide as the view, shifted so the current page sits at
 * the left edge. Touch handling takes over a drag once it moves a tenth of the width. On release,
 * a drag longer than a quarter of the width moves one page and asks for a new layout, with no
 * animation.
 */
package com.wellebex.medclientuikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one child page at a time; a sideways swipe moves to the next or the previous page.
 */
public class SwitchLayout extends ViewGroup {
    private int mCurrent;
    private float mDownX;

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With width 400 and current page 1, child 0 goes to -400, child 1 to 0 and child 2 to
            // 400, so only child 1 lies inside the view.
            int left = (i - mCurrent) * width;
            child.layout(left, 0, left + width, b - t);
        }
    }

    private void setCurrentPage(int page) {
        // Out-of-range or unchanged pages are ignored, so swiping past the first or last page does
        // nothing.
        if (page >= 0 && page < getChildCount() && page != mCurrent) {
            mCurrent = page;
            requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > getWidth() / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > getWidth() / 4f) {
                // A negative dx is a leftward swipe and goes to the next page.
                setCurrentPage(mCurrent + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }
}
