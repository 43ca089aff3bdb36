/*
 * Image view that paints a translucent black pie wedge over its image, starting at 12 o'clock and
 * sweeping clockwise in proportion to the value passed to setProgress.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoAnimView extends AppCompatImageView {

    private int progress = 0;
    private Paint paint;
    /**
     * 3.6 degrees per unit maps progress 0 to 100 onto 0 to 360 degrees; progress 25 sweeps 90
     * degrees.
     */
    private static float ROUND_COEFFICIENT = 3.6f;
    private RectF rectF;

    public PhotoAnimView(Context context) {
        this(context, null);
    }

    public PhotoAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setColor(Color.parseColor("#90000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A start of -90 degrees is 12 o'clock; useCenter true fills a wedge instead of drawing an
        // arc stroke.
        canvas.drawArc(rectF, -90, ROUND_COEFFICIENT * progress, true, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The oval reaches 400 px past every edge, so a full wedge also covers the view's corners,
        // which a circle drawn inside the view would leave bare.
        rectF = new RectF(-400, -400, w + 400, h + 400);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
