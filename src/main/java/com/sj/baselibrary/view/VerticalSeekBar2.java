/*
 * Draws a fixed-size vertical slider whose square thumb, as wide as the view, moves along a
 * horizontally centered background drawable, and turns touches into an integer progress from 0 to
 * mMax. onSizeChanged sets the pixels-per-step scale that onTouchEvent and setPosition both divide
 * or multiply by, so both depend on layout having run first. Dragging reports progress with touch
 * true. setPosition moves the thumb from code, reports with touch false, and is ignored while a
 * drag is in progress.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sj.baselibrary.R;

public class VerticalSeekBar2 extends View {
    /**
     * Top edge of the thumb in view pixels; onTouchEvent keeps it between 0 and mSeekHeight minus
     * mSeekWidth.
     */
    private float mMoveY;
    /**
     * Pixels per progress step, 0 until the first onSizeChanged.
     */
    private float mScale = 0;
    private Rect mRectBg;
    private Rect mRectBall;
    private Drawable dwBackground;
    private Drawable dwBall;
    private int mMax = 90;
    private OnProgressChangeListener mOnProgressChangeListener;
    private int mProgress;

    /**
     * True from a down or move until the next up or cancel, so setPosition cannot move the thumb
     * under the finger.
     */
    private boolean isMove = false;

    private TypedArray mTypedArray;

    private int mWidth;
    private int mHeight;
    private int mSeekWidth;
    private int mSeekHeight;


    public VerticalSeekBar2(Context context) {
        this(context, null);
    }

    public VerticalSeekBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar);
        dwBackground = mTypedArray.getDrawable(R.styleable.VerticalSeekBar_seek_background);
        dwBall = mTypedArray.getDrawable(R.styleable.VerticalSeekBar_seek_ball);
        // Missing attributes fall back to 300 px height, 40 px width and a max of 90.
        mSeekHeight = mTypedArray.getDimensionPixelSize(R.styleable.VerticalSeekBar_seek_height, 300);
        mSeekWidth = mTypedArray.getDimensionPixelSize(R.styleable.VerticalSeekBar_seek_width, 40);
        mMax = mTypedArray.getInteger(R.styleable.VerticalSeekBar_seek_max, 90);
        mTypedArray.recycle();
        mRectBg = new Rect();
        mRectBall = new Rect();

    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.mWidth = width;
        this.mHeight = height;
        // Thumb travel is the height minus one thumb side: 300 px height, 40 px width and max 90
        // give 260 / 90 ≈ 2.89 px per step.
        mScale = ((float) (height - mSeekWidth)) / mMax;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored, so layout params cannot resize the view.
        setMeasuredDimension(mSeekWidth, mSeekHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dwBackground != null) {
            // Background keeps its minimum width and stretches over the full seek height.
            int left = mWidth / 2 - dwBackground.getMinimumWidth() / 2;
            mRectBg.set(left, 0, left + dwBackground.getMinimumWidth(), mSeekHeight);
            dwBackground.setBounds(mRectBg);
            dwBackground.draw(canvas);

        }
        if (dwBall != null) {
            int top = (int) mMoveY;
            mRectBall.set(0, top, mSeekWidth, top + mSeekWidth);
            dwBall.setBounds(mRectBall);
            dwBall.draw(canvas);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                float y = event.getY();
                // Centers the thumb on the finger: y = 150 gives a top of 130 and progress
                // (int)(130 / 2.89) = 45.
                float thumbTop = y - mSeekWidth / 2.0f;
                if (thumbTop <= 0) {
                    mMoveY = 0;
                } else if (thumbTop >= (mSeekHeight - mSeekWidth)) {
                    mMoveY = mSeekHeight - mSeekWidth;
                } else {
                    mMoveY = thumbTop;
                }
                mProgress = (int) (mMoveY / mScale);
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onProgressChanged(isMove, mProgress);
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isMove = false;
                break;

        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * mScale is recomputed from this value only at the next onSizeChanged.
     */
    public void setMax(int max) {
        mMax = max;
    }

    public void setPosition(int height) {
        if (isMove)
            return;
        // Turns a progress value into a thumb offset, so the reported progress is that value again
        // apart from float rounding.
        mMoveY = height * mScale;
        mProgress = (int) (mMoveY / mScale);
        if (mOnProgressChangeListener != null) {
            mOnProgressChangeListener.onProgressChanged(false, mProgress);
        }
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.mOnProgressChangeListener = listener;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(boolean touch, int progress);
    }
}
