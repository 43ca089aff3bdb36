/*
 * Draws an attitude indicator: a filled slice of the oval that fills the view, turned about the
 * view center by roll and growing or shrinking with pitch. onSizeChanged fixes the oval bounds
 * around the center. setPitch and setRoll clamp and store the angles, then request a redraw.
 * onDraw rebuilds the path from the stored values on every frame.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DroneAttitudeView extends View {

    /**
     * Degrees, clamped to [-90, 90] by setPitch; sets how much of the oval is filled.
     */
    private int mPitch = 0;
    /**
     * Degrees, clamped to [-180, 180] by setRoll; the canvas is turned by this much before
     * drawing.
     */
    private int mRoll = 0;


    private int centerX, centerY;
    private PointF start, end;
    private Path path;// 画圆弧的路径


    private Paint mPaint;

    public DroneAttitudeView(@NonNull Context context) {
        this(context, null);
    }

    public DroneAttitudeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DroneAttitudeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#80596799"));
        mPaint.setStrokeWidth(8);


        start = new PointF(0, 0);
        end = new PointF(0, 0);
        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Bounds are the view corners relative to its center, because onDraw moves the origin
        // there first; a 200x100 view gives (-100,-50) to (100,50).
        start.x = -centerX;
        start.y = -centerY;
        end.x = centerX;
        end.y = centerY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.translate(centerX, centerY);
        // Rotating after the translate turns the slice about the view center, not the top-left
        // corner.
        canvas.rotate(mRoll);

        path.rewind();
        // The arc starts at -mPitch degrees from 3 o'clock (clockwise positive) and sweeps
        // 2*pitch+179, and the fill closes it with a chord: pitch 0 fills roughly the lower half,
        // 30 runs from -30 to 209 degrees, -30 from 30 to 149, and 90 sweeps 359, just under a
        // full turn.
        if (mPitch < 0) {
            path.arcTo(start.x, start.y, end.x, end.y, Math.abs(mPitch), mPitch * 2 + 180 - 1, false);
        } else {
            path.arcTo(start.x, start.y, end.x, end.y, -mPitch, mPitch * 2 + 180 - 1, false);
        }
        canvas.drawPath(path, mPaint);
    }

    public void setPitch(int pitch) {
        if (pitch <= -90 ) {
            pitch = -90;
        }
        if (pitch >= 90) {
            pitch = 90;
        }
        mPitch = pitch;
        // postInvalidate may be called off the UI thread; the redraw happens later on the UI
        // thread.
        postInvalidate();
    }

    public void setRoll(int roll) {
        if (roll <= -180) {
            roll = -180;
        }
        if (roll >= 180) {
            roll = 180;
        }
        mRoll = roll;
        postInvalidate();
    }
}
