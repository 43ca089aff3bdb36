/*
 * Horizontal battery gauge of the aircraft: a track filled from the left in proportion to a
 * percentage (0..100), green normally and red once the caller marks low power.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VoltageSeekBar extends View {

    private static final int NORMAL_COLOR = Color.parseColor("#4CD964");
    private static final int LOW_POWER_COLOR = Color.parseColor("#FF3B30");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public VoltageSeekBar(Context context) {
        this(context, null);
    }

    public VoltageSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoltageSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#66FFFFFF"));
        fillPaint.setColor(NORMAL_COLOR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (4 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.right = getWidth() * progress / 100f;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }

    /**
     * Percentage of charge; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setLowPower(boolean lowPower) {
        fillPaint.setColor(lowPower ? LOW_POWER_COLOR : NORMAL_COLOR);
        invalidate();
    }

    /**
     * Marks low power without waiting for the next percentage: the same red as setLowPower(true).
     */
    public void setLowPowerColor() {
        setLowPower(true);
    }
}
