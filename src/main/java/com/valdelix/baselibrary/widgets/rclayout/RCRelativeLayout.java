/*
 * RelativeLayout whose children are drawn clipped to a rounded rectangle of the view's bounds;
 * setRadius sets the corner radius in pixels (0, the default, draws square corners).
 */
package com.valdelix.baselibrary.widgets.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {

    /**
     * Rebuilt by updatePath whenever the size or radius changes, so dispatchDraw reuses one path
     * each frame instead of allocating.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int radius;

    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // Before the first layout the width and height are 0 and the path is empty; onSizeChanged
        // rebuilds it once the real size is known.
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        clipPath.reset();
        bounds.set(0, 0, w, h);
        // The same radius is used for x and y, so a radius of 16 gives circular corners of 16
        // pixels.
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A zero or negative radius skips clipping, and the children draw exactly as in a plain
        // RelativeLayout.
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // Restoring to the saved count confines the clip to the children, so whatever the canvas
        // draws afterwards is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
