/*
 * Lets the user drag out a rectangle with a finger and draws it, while the finger is down, as a
 * filled box with bracket-shaped rounded corners. onTouchEvent records the press point and the
 * latest move point and requests redraws. onDraw turns those two points into a rectangle, skips it
 * when it is too small, then fills it and strokes four corner marks. The add*ToPath helpers build
 * those marks into one shared Path.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomDrawView extends View {

    private static final float BLUE_STROKE_WIDTH = 2.0f;
    /**
     * Smallest width and height, in pixels, that a rectangle needs to be drawn at all.
     */
    private static final float MIN_DRAW_SIZE = 30.0f;
    private static final float RED_STROKE_WIDTH = 8.0f;
    private static final float CORNER_RADIUS = 10.0f;
    /**
     * Each corner mark runs to CORNER_LINE + CORNER_LINE_MARGIN (45 px) from the corner along each
     * edge, starting CORNER_RADIUS (10 px) in, with an arc of that radius at the corner.
     */
    private static final float CORNER_LINE = 35.0f;
    private static final float CORNER_LINE_MARGIN = 10.0f;

    private boolean isDrawing;
    private Paint bluePaint, redPaint;
    /**
     * Reused for every frame and cleared with rewind(), so drawing allocates no new Path.
     */
    private final Path cornerPath = new Path();
    //单击坐标
    private float startX, startY;
    //移动坐标
    private float endX, endY;

    public CustomDrawView(Context context) {
        super(context);
        init();
    }

    public CustomDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CustomDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setSubpixelText(true);
        bluePaint.setColor(Color.parseColor("#50FFFF00"));
        bluePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bluePaint.setStrokeWidth(BLUE_STROKE_WIDTH);
        bluePaint.setStrokeCap(Paint.Cap.ROUND);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setSubpixelText(true);
        redPaint.setColor(Color.parseColor("#FFFF00"));
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(RED_STROKE_WIDTH);
        redPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            // Returning true for the down event keeps the following move and up events coming to
            // this view.
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                endX = startX;
                endY = startY;
                isDrawing = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Moves of 2 px or less on both axes are ignored, so tiny jitter does not trigger
                // a redraw.
                if (Math.abs(x - endX) > 2 || Math.abs(y - endY) > 2) {
                    endX = x;
                    endY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                isDrawing = false;
                invalidate();
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isDrawing) {
            return;
        }

        // The press point may be any corner, so min and max give the top-left and bottom-right
        // whatever the drag direction.
        float leftX = Math.min(startX, endX);
        float topy = Math.min(startY, endY);
        float rightX = Math.max(endX, startX);
        float bottomY = Math.max(endY, startY);

        if (rightX - leftX < MIN_DRAW_SIZE || bottomY - topy < MIN_DRAW_SIZE) {
            return;
        }

        canvas.drawRect(leftX, topy, rightX, bottomY, bluePaint);

        cornerPath.rewind();
        addTopLeftToPath(cornerPath, leftX, topy);
        addTopRightToPath(cornerPath, rightX, topy);
        addBottomRightToPath(cornerPath, rightX, bottomY);
        addBottomLeftToPath(cornerPath, leftX, bottomY);

        canvas.drawPath(cornerPath, redPaint);
    }

    /**
     * Example for a corner at (100, 100): a vertical segment from (100, 110) to (100, 145), a
     * horizontal one from (110, 100) to (145, 100), and an arc in the oval (100, 100)–(120, 120).
     */
    private void addTopLeftToPath(Path path, float x, float y) {
        path.moveTo(x, y + CORNER_RADIUS);
        path.lineTo(x, y + CORNER_LINE + CORNER_LINE_MARGIN);

        path.moveTo(x + CORNER_RADIUS, y);
        path.lineTo(x + CORNER_LINE + CORNER_LINE_MARGIN, y);

        // forceMoveTo starts the arc as a new contour, so it is not joined to the end of the
        // previous line. Angles start at the right and sweep clockwise, so 180 to 270 covers the
        // quarter from the left side to the top.
        path.arcTo(x, y, x + 2 * CORNER_RADIUS, y + 2 * CORNER_RADIUS, 180, 90, true);
    }

    private void addTopRightToPath(Path path, float x, float y) {
        path.moveTo(x, y + CORNER_RADIUS);
        path.lineTo(x, y + CORNER_LINE + CORNER_LINE_MARGIN);

        path.moveTo(x - CORNER_RADIUS, y);
        path.lineTo(x - CORNER_LINE - CORNER_LINE_MARGIN, y);
        path.arcTo(x - 2 * CORNER_RADIUS, y, x, y + 2 * CORNER_RADIUS, 270, 90, true);
    }

    /**
     * Mirrors the top-left mark: the segments run up and left from the corner, and the arc sweeps
     * from 0 to 90, from the right side to the bottom.
     */
    private void addBottomRightToPath(Path path, float x, float y) {
        path.moveTo(x, y - CORNER_RADIUS);
        path.lineTo(x, y - CORNER_LINE - CORNER_LINE_MARGIN);

        path.moveTo(x - CORNER_RADIUS, y);
        path.lineTo(x - CORNER_LINE - CORNER_LINE_MARGIN, y);
        path.arcTo(x - 2 * CORNER_RADIUS, y - 2 * CORNER_RADIUS, x, y, 0, 90, true);
    }

    private void addBottomLeftToPath(Path path, float x, float y) {
        path.moveTo(x, y - CORNER_RADIUS);
        path.lineTo(x, y - CORNER_LINE - CORNER_LINE_MARGIN);

        path.moveTo(x + CORNER_RADIUS, y);
        path.lineTo(x + CORNER_LINE + CORNER_LINE_MARGIN, y);
        path.arcTo(x, y - 2 * CORNER_RADIUS, x + 2 * CORNER_RADIUS, y, 90, 90, true);
    }
}
