/*
 * Slide-to-confirm bar: a round thumb at the left end of a rounded track with a hint text in the
 * middle. The thumb follows a drag that starts on it; released at the right end it stays there
 * and the OnUnLockListener gets onSuccess, released anywhere short of the end it springs back to
 * the start and nothing is reported. A disabled view (setEnabled(false)) is drawn faded and
 * ignores touches.
 */
package com.valdelix.baselibrary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlideUnLockView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    private String text = "";
    private OnUnLockListener onUnLockListener;

    /**
     * Left edge of the thumb in view pixels, 0 at rest and getWidth() - getHeight() at the end.
     */
    private float thumbLeft;
    /**
     * Distance from the thumb's left edge to the finger when the drag began, so the thumb does
     * not jump under the finger.
     */
    private float touchOffset;
    private boolean dragging;

    public SlideUnLockView(Context context) {
        this(context, null);
    }

    public SlideUnLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideUnLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#80000000"));
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setOnUnLockListener(OnUnLockListener onUnLockListener) {
        this.onUnLockListener = onUnLockListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A drag in progress is dropped without reporting.
        dragging = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (48 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        int width = resolveSize(height * 5, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float maxThumbLeft() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int alpha = isEnabled() ? 255 : 110;
        trackPaint.setAlpha(alpha / 2);
        thumbPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);

        float h = getHeight();
        trackRect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(trackRect, h / 2, h / 2, trackPaint);

        // The hint sits centred on the part of the track the thumb has not covered yet.
        float textCenterX = (thumbLeft + h + getWidth()) / 2;
        float baseline = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textCenterX, baseline, textPaint);

        float inset = h * 0.08f;
        canvas.drawCircle(thumbLeft + h / 2, h / 2, h / 2 - inset, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the thumb starts a slide.
                if (x < thumbLeft || x > thumbLeft + getHeight()) {
                    return false;
                }
                dragging = true;
                touchOffset = x - thumbLeft;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                thumbLeft = Math.max(0, Math.min(maxThumbLeft(), x - touchOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                thumbLeft = Math.max(0, Math.min(maxThumbLeft(), x - touchOffset));
                boolean full = event.getActionMasked() == MotionEvent.ACTION_UP
                        && maxThumbLeft() > 0 && thumbLeft >= maxThumbLeft();
                if (full) {
                    thumbLeft = maxThumbLeft();
                    invalidate();
                    if (onUnLockListener != null) {
                        onUnLockListener.onSuccess();
                    }
                } else {
                    thumbLeft = 0;
                    invalidate();
                }
                return true;
            default:
                return dragging;
        }
    }

    public interface OnUnLockListener {
        void onSuccess();
    }
}
