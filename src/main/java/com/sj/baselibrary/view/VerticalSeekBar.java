/*
 * Vertical gauge of the gimbal pitch: a thumb, as wide as the view, placed along a horizontally
 * centred background with progress 0 at the top and getMax() at the bottom. It reads the same
 * R.styleable.VerticalSeekBar attributes, with the same defaults, as VerticalSeekBar2, but is
 * driven from code only: setProgress clamps to 0..max and redraws.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.sj.baselibrary.R;

public class VerticalSeekBar extends View {

    private final Drawable dwBackground;
    private final Drawable dwBall;
    private final int mSeekWidth;
    private final int mSeekHeight;
    private final int mMax;
    private int mProgress;
    /**
     * Drawn instead of the drawables when the layout gives none.
     */
    private final Paint fallbackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar);
        dwBackground = typedArray.getDrawable(R.styleable.VerticalSeekBar_seek_background);
        dwBall = typedArray.getDrawable(R.styleable.VerticalSeekBar_seek_ball);
        mSeekHeight = typedArray.getDimensionPixelSize(R.styleable.VerticalSeekBar_seek_height, 300);
        mSeekWidth = typedArray.getDimensionPixelSize(R.styleable.VerticalSeekBar_seek_width, 40);
        mMax = typedArray.getInteger(R.styleable.VerticalSeekBar_seek_max, 90);
        typedArray.recycle();
        fallbackPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mSeekWidth, widthMeasureSpec), resolveSize(mSeekHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int thumb = Math.min(width, height);
        // Thumb travel is the height minus one thumb side.
        int top = mMax <= 0 ? 0 : (int) ((height - thumb) * (mProgress / (float) mMax));
        if (dwBackground != null) {
            int bgWidth = dwBackground.getMinimumWidth() > 0 ? dwBackground.getMinimumWidth() : width / 4;
            int left = width / 2 - bgWidth / 2;
            dwBackground.setBounds(left, 0, left + bgWidth, height);
            dwBackground.draw(canvas);
        } else {
            fallbackPaint.setAlpha(90);
            canvas.drawRect(width / 2f - width / 8f, 0, width / 2f + width / 8f, height, fallbackPaint);
        }
        if (dwBall != null) {
            dwBall.setBounds(0, top, thumb, top + thumb);
            dwBall.draw(canvas);
        } else {
            fallbackPaint.setAlpha(255);
            canvas.drawCircle(width / 2f, top + thumb / 2f, thumb / 2f, fallbackPaint);
        }
    }

    public int getMax() {
        return mMax;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }
}
