/*
 * Page indicator strip under the FAQ pager (activity_app_problems): one dot per page, centred in
 * a row; the dot of the current page is drawn solid, the others faint. AppProblemsActivity sets
 * the page count and the current page as the pager moves.
 */
package com.valdelix.baselibrary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Number of dots (pages); the current page goes back to the first. */
    public void setCount(int count) {
        mCount = Math.max(0, count);
        mCurrent = 0;
        invalidate();
    }

    /** Marks the dot of this page (from 0). */
    public void setCurrentItem(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) return;
        float radius = getHeight() / 6f;
        float gap = radius * 3;
        float y = getHeight() / 2f;
        float x = (getWidth() - (mCount - 1) * gap) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, mPaint);
        }
    }
}
