/*
 * Transparent overlay above the video for image following. While touch is on (setTouch), a drag
 * draws a box; on release a box of at least MIN_SIZE px each way goes to the OnFollowListener as
 * follow(left, top, width, height) in view pixels and stays drawn, a smaller one is dropped and
 * reported as onError. setFollowRect draws the box the tracker reports, and cleanView wipes
 * whatever is drawn. With touch off the view takes no touches.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FollowView extends View {

    private static final int MIN_SIZE = 50;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    private boolean hasBox;
    private boolean touch;
    private float downX, downY;
    private OnFollowListener onFollowListener;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setColor(Color.parseColor("#4CD964"));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public void setFollowRect(Rect rect) {
        box.set(rect);
        hasBox = true;
        invalidate();
    }

    public void cleanView() {
        hasBox = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasBox) {
            canvas.drawRect(box, boxPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touch) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                box.set((int) x, (int) y, (int) x, (int) y);
                hasBox = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                box.set((int) Math.min(downX, x), (int) Math.min(downY, y), (int) Math.max(downX, x), (int) Math.max(downY, y));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                box.set((int) Math.min(downX, x), (int) Math.min(downY, y), (int) Math.max(downX, x), (int) Math.max(downY, y));
                if (box.width() >= MIN_SIZE && box.height() >= MIN_SIZE) {
                    invalidate();
                    if (onFollowListener != null) {
                        onFollowListener.follow(box.left, box.top, box.width(), box.height());
                    }
                } else {
                    cleanView();
                    if (onFollowListener != null) {
                        onFollowListener.onError();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cleanView();
                return true;
            default:
                return true;
        }
    }

    public interface OnFollowListener {
        void follow(int left, int top, int width, int height);

        void onError();
    }
}
