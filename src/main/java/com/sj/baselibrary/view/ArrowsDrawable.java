/*
 * Background drawable that fills one path made of a rounded rectangle plus a triangular arrow on
 * the side chosen by arrowsPosition. setPadding adds arrowsHeight to the arrow's side so content
 * stays clear of it, and getPadding reports that result. onBoundsChange computes the triangle and
 * the body rectangle and rebuilds mPath, and draw paints that path over the superclass drawing.
 * Corner points near the arrow tip come from the nested MathHelper, which turns the direction
 * between two points into x and y offsets.
 */
package com.sj.baselibrary.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * arrow background
 */

public class ArrowsDrawable extends GradientDrawable {
    /**
     * arrows position
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {
    }

    public static final int BOTTOM = 80;
    public static final int TOP = 48;
    public static final int LEFT = 3;
    public static final int RIGHT = 5;

    /**
     * arrows
     */
    private @Position
    int arrowsPosition = BOTTOM;
    /**
     * These sizes are converted from dp when the object is built, using the system display
     * density.
     */
    private float arrowsRadius = dp2px(2);
    private float arrowsHeight = dp2px(5);
    private float arrowsWidth;
    /**
     * Distance from the left (or top) edge of the bounds to the start of the arrow
     */
    private float arrowsPadding;
    private float mRadius = dp2px(8);
    private Paint mPaint;

    private Path mPath;
    /**
     * padding
     */
    private Rect mPadding;
    private int mLeft, mTop, mRight, mBottom;

    /**
     * arrowsPadding is derived after the field initializers have run, so mRadius is already set:
     * at density 2 this gives 16 + 20 = 36 px from the leading edge.
     */
    public ArrowsDrawable(@Position int position, float arrowsHeight) {
        arrowsPosition = position;
        this.arrowsHeight = arrowsHeight;
        arrowsPadding = mRadius + dp2px(10);
        initPaint();
    }

    @Override
    public boolean getPadding(Rect padding) {
        if (mPadding != null) {
            padding.set(mPadding);
            return true;
        }
        return super.getPadding(padding);
    }

    /**
     * set arrow drawable padding
     *
     * @param padding padding on every side
     */
    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);

    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The raw values are kept so that setArrowsPosition can recompute the padding for a new
        // side.
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        if (mPadding == null) {
            mPadding = new Rect();
        }
        // the side holding the arrow gets extra room for it
        switch (arrowsPosition) {
            case LEFT:
                left += arrowsHeight;
                break;
            case TOP:
                top += arrowsHeight;
                break;
            case RIGHT:
                right += arrowsHeight;
                break;
            // An unknown position falls through to the BOTTOM case. The compound assignment
            // truncates the float sum to int, so padding 10 with arrowsHeight 12.5 gives a bottom
            // of 22.
            default:
            case BOTTOM:
                bottom += arrowsHeight;
                break;
        }
        mPadding.set(left, top, right, bottom);
        invalidateSelf();
    }

    /**
     * set arrow position and change arrow view background
     *
     * @param position arrow position
     * @param view     arrow view,like textView,linearLayout...
     */
    public void setArrowsPosition(int position, View view) {
        // Compared before the update, so the view is only touched when the side actually changes.
        boolean isChanged = position != this.arrowsPosition;
        setArrowsPosition(position);
        if (isChanged && view != null) {
            // Reattaching the drawable makes the view apply the new padding. An ImageView that
            // shows a drawable gets it as its image, and any other view gets it as its background.
            if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                ((ImageView) view).setImageDrawable(null);
                ((ImageView) view).setImageDrawable(this);
            } else {
                view.setBackground(null);
                view.setBackground(this);
            }
        }
    }

    /**
     * set arrow position
     *
     * @param position arrow position
     */
    public void setArrowsPosition(@Position int position) {
        this.arrowsPosition = position;
        // Recomputes mPadding from the stored raw values so the extra room moves to the new side;
        // the path is rebuilt for the current bounds.
        setPadding(mLeft, mTop, mRight, mBottom);
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    /**
     * set arrow corner radius
     *
     * @param arrowsRadius arrow corner radius
     */
    public void setArrowsRadius(float arrowsRadius) {
        this.arrowsRadius = arrowsRadius;
        invalidateSelf();
    }

    /**
     * set arrow height
     *
     * @param arrowsHeight arrow height
     */
    public void setArrowsHeight(float arrowsHeight) {
        this.arrowsHeight = arrowsHeight;
        if (mPadding != null) {
            setPadding(mLeft, mTop, mRight, mBottom);
        }
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    /**
     * set arrow width
     *
     * @param arrowsWidth arrows width
     */
    public void setArrowsWidth(float arrowsWidth) {
        // A value of zero or less makes getArrowsWidth fall back to twice the height.
        this.arrowsWidth = arrowsWidth;
    }

    /**
     * set arrow padding
     *
     * @param arrowsPadding arrow padding
     */
    public void setArrowsPadding(float arrowsPadding) {
        this.arrowsPadding = arrowsPadding;
        invalidateSelf();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);
        int color = Color.parseColor("#AA000000"); // Change color and alpha (AA)
        mPaint.setColor(color);
        mPath = new Path();
    }

    /**
     * Rebuilds the whole path, so geometry setters other than position and height show only
     * after the bounds change again.
     * The triangle has base points (leftX, leftY) and (rightX, rightY) and its tip at (topX,
     * topY); right1 and bottom1 are the body's width and height, not coordinates.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int right = bounds.width();
        int bottom = bounds.height();
        // default: arrow on the bottom side
        float currentWidth = getArrowsWidth();
        float halfWidth = currentWidth / 2f;
        // For BOTTOM with bounds (0, 0, 200, 100), height 10, width 20 and padding 36, the base
        // runs from (36, 90) to (56, 90), the tip is at (46, 100) and the body is (0, 0, 200, 90).
        float leftX = bounds.left + arrowsPadding;
        float leftY = bounds.top + bottom - arrowsHeight;
        float rightX = leftX + currentWidth;
        float rightY = leftY;
        float topX = leftX + halfWidth;
        float topY = leftY + arrowsHeight;

        float left = bounds.left;
        float top = bounds.top;
        float right1 = bounds.width();
        float bottom1 = bounds.height() - arrowsHeight;

        switch (arrowsPosition) {
            case LEFT:
                // The same example on LEFT puts the base from (10, 36) to (10, 56) and the tip at
                // (0, 46), and shifts the body right to (10, 0, 200, 100).
                leftX = bounds.left + arrowsHeight;
                leftY = bounds.top + arrowsPadding;
                topX = leftX - arrowsHeight;
                topY = leftY + halfWidth;
                rightX = leftX;
                rightY = leftY + currentWidth;
                left = leftX;
                top = bounds.top;
                right1 = bounds.width() - arrowsHeight;
                bottom1 = bounds.height();
                break;

            case RIGHT:
                // On RIGHT the base sits at x 190 and the tip at x 200; the body keeps its left
                // edge and loses arrowsHeight of its width.
                rightX = bounds.left + right - arrowsHeight;
                leftY = bounds.top + arrowsPadding;
                topX = rightX + arrowsHeight;
                topY = leftY + halfWidth;
                leftX = rightX;
                rightY = leftY + currentWidth;
                top = bounds.top;
                right1 = bounds.width() - arrowsHeight;
                bottom1 = bounds.height();
                break;

            case TOP:
                // On TOP the tip points up to bounds.top, and the body starts arrowsHeight lower
                // and is arrowsHeight shorter.
                leftY = bounds.top + arrowsHeight;
                leftX = bounds.left + arrowsPadding;
                rightX = leftX + currentWidth;
                rightY = leftY;
                topX = leftX + halfWidth;
                topY = leftY - arrowsHeight;
                top = bounds.top + arrowsHeight;
                right1 = bounds.width();
                bottom1 = bounds.height() - arrowsHeight;
                break;
            default:
            case BOTTOM:
                break;
        }
        mPath.reset();
        addTrianglePath(mPath, arrowsRadius, leftX, leftY, rightX, rightY, topX, topY);
        // The rectangle is built as origin plus size, so it covers the bounds minus the arrow
        // strip. Both shapes share one path and are filled together.
        RectF rectF = new RectF(left, top, left + right1, top + bottom1);
        // draw corners
        mPath.addRoundRect(rectF, mRadius, mRadius, Path.Direction.CW);

    }

    @Override
    public void draw(Canvas canvas) {
        // The GradientDrawable's own drawing happens first, and the arrow path is painted over it
        // with mPaint.
        super.draw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Traces the left base point, then the right base point, then up the right edge to a point
     * arrowsRadius short of the tip. A cubic curve using the tip as a control point then runs to
     * the point arrowsRadius down the left edge, and close returns to the left base point, which
     * rounds the tip.
     */
    private void addTrianglePath(Path path, float arrowsRadius, float leftX, float leftY, float rightX, float rightY, float topX, float topY) {
        path.moveTo(leftX, leftY);
        // left point line
        path.lineTo(rightX, rightY);
        float[] cornerSpace = getCornerCoordinateEnd(arrowsRadius, rightX, rightY, topX, topY);
        // right point
        path.lineTo(cornerSpace[0], cornerSpace[1]);
        float[] cornerSpaceLeft = getCornerCoordinateStart(arrowsRadius, topX, topY, leftX, leftY);
        path.cubicTo(cornerSpace[0], cornerSpace[1], topX, topY, cornerSpaceLeft[0], cornerSpaceLeft[1]);
        path.close();
    }

    /**
     * Get the arrow near by left point corner coordinate
     *
     * @param arrowsRadius arrow corner radius
     */
    private float[] getCornerCoordinateStart(float arrowsRadius, float left, float right, float up, float down) {
        // Takes the direction from the first point toward the second and steps arrowsRadius along
        // it from the first point, which gives the point near the tip on the left edge.
        double degrees = MathHelper.getDegree(left, right, up, down);
        double rightSideFromDegree = MathHelper.getRightSideFromDegree(degrees, arrowsRadius);
        double leftSideFromDegree = MathHelper.getLeftSideFromDegree(degrees, arrowsRadius);
        return new float[]{(float) (left + rightSideFromDegree), (float) (right + leftSideFromDegree)};
    }

    /**
     * Get the arrow near by right corner point coordinate
     *
     * @param arrowsRadius arrow corner radius
     */
    private float[] getCornerCoordinateEnd(float arrowsRadius, float left, float right, float up, float down) {
        // Takes the direction from the first point toward the second and steps arrowsRadius back
        // from the second point, which gives the point just short of the tip on the right edge.
        double degrees = MathHelper.getDegree(left, right, up, down);
        double rightSideFromDegree = MathHelper.getRightSideFromDegree(degrees, arrowsRadius);
        double leftSideFromDegree = MathHelper.getLeftSideFromDegree(degrees, arrowsRadius);
        return new float[]{(float) (up - rightSideFromDegree), (float) (down - leftSideFromDegree)};
    }

    @Override
    public void setColor(int color) {
        // mPaint is null until initPaint runs in the constructor, so an earlier call only
        // invalidates.
        if (mPaint != null) {
            mPaint.setColor(color);
        }
        invalidateSelf();
    }

    @Override
    public void setCornerRadius(float radius) {
        // The value is only stored for the path; the superclass radius is left unchanged, and the
        // new value takes effect at the next bounds change.
        mRadius = radius;
    }

    /**
     * get arrow height
     */
    public float getArrowsHeight() {
        return arrowsHeight;
    }

    public int getArrowsPosition() {
        return arrowsPosition;
    }

    /**
     * get arrow corner radius
     */
    public float getArrowsRadius() {
        return arrowsRadius;
    }

    /**
     * get arrow width, twice the height when no width is set
     */
    public float getArrowsWidth() {
        return arrowsWidth <= 0 ? getArrowsHeight() * 2 : arrowsWidth;
    }

    /**
     * get radius
     */
    public float getRadius() {
        return mRadius;
    }

    /**
     * get arrow padding
     */
    public float getArrowsPadding() {
        return arrowsPadding;
    }

    /**
     * get arrow center and padding distance
     */
    public float getArrowsCenterDistance() {
        // Truncated to int before it is returned: padding 36 and width 20 give 46.
        return (int) (getArrowsPadding() + getArrowsWidth() / 2f);
    }

    private static int dp2px(float dpValue) {
        Resources resources = Resources.getSystem();
        float density = resources.getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 5 dp at
        // density 1.5 gives 7.5 + 0.5, which is 8.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Math helper class
     */
    public static class MathHelper {
        private static final int DEFAULT_DIV_SCALE = 10;
        private float mPosX = 0;
        private float mPosY = 0;
        private PointF mPointF = new PointF();

        private MathHelper() {
        }

        private static MathHelper instance;

        public static synchronized MathHelper getInstance() {
            if (instance == null) {
                instance = new MathHelper();
            }
            return instance;
        }

        /**
         * get point degree
         *
         * @param endX   left x
         * @param endY   left y
         * @param startX right x
         * @param startY right y
         * @return degree
         */
        public static double getDegree(float endX, float endY, float startX, float startY) {
            // Returns the direction from (endX, endY) to (startX, startY) in degrees by placing
            // the arctangent of the slope in its quadrant: a difference of (1, -1) gives 45, then
            // 360 - 45 = 315. A vertical difference gives 90 or -90, and equal points also give
            // -90. Callers take only the cosine and sine, so -90 and 270 act alike.
            double tmp = 0;
            float diffY = startY - endY;
            float diffX = startX - endX;
            if (Float.compare(diffX, 0) != 0) {
                tmp = Math.atan(Math.abs(diffY / diffX));
                if (Float.compare(diffX, 0) == 1) {
                    if (Float.compare(diffY, 0) != 1 && Float.compare(diffY, 0) != 0) {
                        tmp = 2 * Math.PI - tmp;
                    }
                } else {
                    if (Float.compare(diffY, 0) == 1 || Float.compare(diffY, 0) == 0) {
                        tmp = Math.PI - tmp;
                    } else {
                        tmp = tmp + Math.PI;
                    }
                }
            } else {
                if (Float.compare(diffY, 0) == 1) {
                    tmp = Math.PI / 2.0;
                } else {
                    tmp = -1 * Math.PI / 2;
                }
            }
            return Math.toDegrees(tmp);
        }

        /**
         * get right side length
         *
         * @param degree       point is include degree
         * @param pointXLength the source point length which may want to rotate
         * @return right side length after rotate
         */
        public static double getRightSideFromDegree(double degree, double pointXLength) {
            // Together with getLeftSideFromDegree, this gives the x and y parts of a step of
            // pointXLength in the given direction.
            return pointXLength * Math.cos(Math.toRadians(degree));
        }

        /**
         * get left side length
         *
         * @param degree       point is include degree
         * @param pointXLength the source point length which may want to rotate
         * @return left side length after rotate
         */
        public static double getLeftSideFromDegree(double degree, double pointXLength) {
            return pointXLength * Math.sin(Math.toRadians(degree));
        }
    }


}
