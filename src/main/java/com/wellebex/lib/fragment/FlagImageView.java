/*
 * Draws its image as usual and then, while its flag is set, a filled red circle in the top-right
 * corner.
 */
package com.wellebex.lib.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that carries a red corner mark when its flag (an expert doctor) is set.
 */
public class FlagImageView extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mFlag;

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFD32F2F);
    }

    public void setFlag(boolean flag) {
        mFlag = flag;
        // Forces a redraw so the mark appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFlag) {
            // The radius is an eighth of the shorter side, and the centre sits r in from the top
            // and the right, so the circle touches both edges; an 80×64 view gets r 8 centred at
            // (72, 8).
            float r = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawCircle(getWidth() - r, r, r, mPaint);
        }
    }
}
