/*
 * Stand-in for the wheel widget library, which is not served here: a small working wheel that
 * shows its adapter's items around the current one; dragging up or down moves the current item.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
    private NumericWheelAdapter mAdapter;
    private int mVisibleItems = 5;
    private int mCurrent;
    private float mLastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(40);
    }

    /**
     * Accepts only a NumericWheelAdapter, whereas the library's wheel takes any WheelViewAdapter.
     */
    public void setViewAdapter(NumericWheelAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    private float itemHeight() {
        return Math.max(1, getHeight() / (float) mVisibleItems);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = event.getY();
            for (OnWheelScrollListener l : mScrollingListeners) {
                l.onScrollingStarted(this);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int steps = (int) ((mLastY - event.getY()) / itemHeight());
            if (steps != 0) {
                mLastY -= steps * itemHeight();
                int old = mCurrent;
                // The item is clamped to the adapter's range, and listeners are told even when
                // clamping leaves it unchanged, so onChanged can receive equal old and new values.
                // The library's wheel notifies only on a real change.
                mCurrent = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, mCurrent + steps));
                for (OnWheelChangedListener l : mChangingListeners) {
                    l.onChanged(this, old, mCurrent);
                }
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            for (OnWheelScrollListener l : mScrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        float h = itemHeight();
        int first = mCurrent - mVisibleItems / 2;
        for (int i = 0; i < mVisibleItems; i++) {
            int index = first + i;
            if (index >= 0 && index < mAdapter.getItemsCount()) {
                mPaint.setColor(index == mCurrent ? 0xFF000000 : 0xFF888888);
                canvas.drawText(mAdapter.getItemText(index), getWidth() / 2f, h * i + h * 0.7f, mPaint);
            }
        }
    }
}
