/*
 * Vertical zoom ruler of the Hy flight screen. Positions are zoom factors in tenths, 10 (x1.0) at
 * the bottom to 160 (x16.0) at the top, with a tick per whole factor and a marker with its label
 * at the current position. The view starts hidden: keepDisplayDuration shows it and hides it
 * again after the given time, and a drag on it keeps it shown, moves the marker and reports each
 * new position to the PositionCallback with isUser true. setPosition moves the marker from code
 * without reporting, jumping or, when smooth, gliding there.
 */
package com.sj.baselibrary.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class VerticalScaleView extends View {

    private static final int MIN_POSITION = 10;
    private static final int MAX_POSITION = 160;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path markPath = new Path();

    private int position = MIN_POSITION;
    private PositionCallback positionCallback;
    private ValueAnimator animator;
    private long displayDuration;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public VerticalScaleView(Context context) {
        this(context, null);
    }

    public VerticalScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(density);
        markPaint.setColor(Color.parseColor("#FFD60A"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        setVisibility(INVISIBLE);
    }

    public void setPositionListener(PositionCallback positionCallback) {
        this.positionCallback = positionCallback;
    }

    /**
     * Shows the ruler now and hides it after durationMillis; a later call restarts the time.
     */
    public void keepDisplayDuration(long durationMillis) {
        displayDuration = durationMillis;
        removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
        postDelayed(hideRunnable, durationMillis);
    }

    public void setPosition(int position, boolean smooth) {
        int target = clamp(position);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!smooth) {
            this.position = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofInt(this.position, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            this.position = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private static int clamp(int position) {
        return Math.max(MIN_POSITION, Math.min(MAX_POSITION, position));
    }

    /**
     * Vertical pixel of a position: MAX_POSITION at the top padding, MIN_POSITION at the bottom.
     */
    private float yOf(int position) {
        float top = textPaint.getTextSize();
        float bottom = getHeight() - textPaint.getTextSize();
        return bottom - (bottom - top) * (position - MIN_POSITION) / (float) (MAX_POSITION - MIN_POSITION);
    }

    private int positionOf(float y) {
        float top = textPaint.getTextSize();
        float bottom = getHeight() - textPaint.getTextSize();
        if (bottom <= top) {
            return position;
        }
        return clamp(Math.round(MIN_POSITION + (bottom - y) / (bottom - top) * (MAX_POSITION - MIN_POSITION)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineX = getWidth() * 0.7f;
        canvas.drawLine(lineX, yOf(MAX_POSITION), lineX, yOf(MIN_POSITION), linePaint);
        for (int p = MIN_POSITION; p <= MAX_POSITION; p += 10) {
            float tick = (p % 50 == 0 || p == MIN_POSITION) ? getWidth() * 0.2f : getWidth() * 0.1f;
            float y = yOf(p);
            canvas.drawLine(lineX - tick, y, lineX, y, linePaint);
        }
        float y = yOf(position);
        float size = getWidth() * 0.15f;
        markPath.reset();
        markPath.moveTo(lineX, y);
        markPath.lineTo(lineX + size, y - size / 2);
        markPath.lineTo(lineX + size, y + size / 2);
        markPath.close();
        canvas.drawPath(markPath, markPaint);
        String label = String.format(Locale.ENGLISH, "x%.1f", position / 10f);
        canvas.drawText(label, 0, y - size, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                removeCallbacks(hideRunnable);
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                int newPosition = positionOf(event.getY());
                if (newPosition != position) {
                    position = newPosition;
                    invalidate();
                    if (positionCallback != null) {
                        positionCallback.onPosition(position, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The hide timer restarts from the release with the last duration asked for.
                if (displayDuration > 0) {
                    postDelayed(hideRunnable, displayDuration);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideRunnable);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public interface PositionCallback {
        void onPosition(int position, boolean isUser);
    }
}
