/*
 * Round compass button of the map: a dial with a north needle turned by setOrientation (degrees,
 * clockwise). It also carries the map's auto-rotate switch, which the map toggles on click and
 * reads back; the dial's ring is drawn highlighted while auto-rotate is on.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CompassView extends View {

    /**
     * Each Paint is built once here and set up in the constructor, so onDraw allocates none.
     */
    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint southPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path needle = new Path();

    /**
     * Only affects the ring colour here. isAutoRotate hands the flag back to the caller, and
     * nothing else in this view reads it.
     */
    private boolean autoRotate;
    private int orientation;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dialPaint.setColor(Color.parseColor("#99000000"));
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring is 2 dp wide. For example, at density 3 the stroke is 6 px.
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        northPaint.setColor(Color.parseColor("#FF3B30"));
        southPaint.setColor(Color.WHITE);
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        invalidate();
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 36 dp, for example 72 px at density 2. resolveSize keeps it unless
        // the parent's spec is exact or caps it lower.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by the whole stroke width, so the stroke, which is centred on
        // the circle's edge, stays inside the view. For example, a 72 px view with a 4 px stroke
        // gives r = 36 - 4 = 32.
        float r = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, r, dialPaint);
        // The colour is picked on every draw, because setAutoRotate only invalidates.
        ringPaint.setColor(autoRotate ? Color.parseColor("#FFD60A") : Color.WHITE);
        canvas.drawCircle(cx, cy, r, ringPaint);

        // save and restore keep the rotation limited to the needle.
        canvas.save();
        canvas.rotate(orientation, cx, cy);
        float half = r * 0.25f;
        needle.reset();
        // The north triangle's tip sits 0.75 r above the centre, and its base is 0.5 r wide
        // through the centre. With r = 32 that is 24 px up and 16 px wide.
        needle.moveTo(cx, cy - r * 0.75f);
        needle.lineTo(cx - half, cy);
        needle.lineTo(cx + half, cy);
        needle.close();
        canvas.drawPath(needle, northPaint);
        // The one Path is reset and reused for the white south half, which mirrors the north half
        // below the centre.
        needle.reset();
        needle.moveTo(cx, cy + r * 0.75f);
        needle.lineTo(cx - half, cy);
        needle.lineTo(cx + half, cy);
        needle.close();
        canvas.drawPath(needle, southPaint);
        canvas.restore();
    }
}
