/*
 * Overlay that draws two rectangles: mRect outlined in red over a translucent white fill, and
 * mRectSrc as a red outline only. setRect only stores coordinates, so its change appears on the
 * next redraw, such as the one setRectSrc or clean requests.
 */
package com.sj.baselibrary.gohompoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GoHomePointView extends View {

    private Rect mRect;
    private Rect mRectSrc;

    private Paint drawStrokePaint;
    private Paint drawRectPaint;

    /**
     * Fixed at 100 and only read through getRegion.
     */
    private int region = 100;


    public GoHomePointView(Context context) {
        super(context);
        init(context);
    }

    public GoHomePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoHomePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRect = new Rect();
        mRectSrc = new Rect();

        drawStrokePaint = new Paint();
        drawStrokePaint.setColor(Color.RED);
        drawStrokePaint.setStyle(Paint.Style.STROKE);//绘制边线
        drawStrokePaint.setStrokeWidth(5);//线宽为5

        drawRectPaint = new Paint();
        // ARGB value: alpha 0x50, about 31% opaque, over white.
        drawRectPaint.setColor(Color.parseColor("#50FFFFFF"));
        drawRectPaint.setStyle(Paint.Style.FILL);//绘制面内容

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(mRect, drawStrokePaint);//绘制矩形边
        // The fill is drawn after the outline and covers the inner half of the 5-pixel stroke, but
        // it is translucent, so the stroke still shows.
        canvas.drawRect(mRect, drawRectPaint);//绘制矩形面

        canvas.drawRect(mRectSrc, drawStrokePaint);//绘制矩形边


    }

    /**
     * Uses invalidate, so it must run on the UI thread, unlike setRectSrc.
     */
    public void clean() {
        mRect.set(0, 0, 0, 0);
        mRectSrc.set(0, 0, 0, 0);
        invalidate();
    }

    public void setRect(int left, int top, int right, int bottom) {
        mRect.set(left, top, right, bottom);
    }

    public void setRectSrc(int left, int top, int right, int bottom) {
        mRectSrc.set(left, top, right, bottom);
        // postInvalidate can be called from any thread, so coordinates can be set from a
        // background callback.
        postInvalidate();
    }

    public int getRegion() {
        return region;
    }
}
