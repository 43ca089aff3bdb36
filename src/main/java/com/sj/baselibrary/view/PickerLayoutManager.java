/*
 * Horizontal RecyclerView layout manager that makes item views act like a picker wheel. After each
 * layout pass and each horizontal scroll, every child is scaled, and optionally faded, according
 * to its distance from the horizontal centre. The centre child is drawn at full size and the outer
 * ones smaller. Item views must be TextViews, because several methods cast children to TextView.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelix.baselibrary.utils.LogUtils;

public class PickerLayoutManager extends LinearLayoutManager {

    private RecyclerView recyclerView;
    /**
     * The fraction of size lost at full distance: a child at or past the cut-off distance is drawn
     * at 1 - 0.66 = 0.34.
     */
    private float scaleDownBy = 0.66f;
    /**
     * The share of half the width over which shrinking happens; children farther from the centre
     * than this all get the minimum scale.
     */
    private float scaleDownDistance = 0.9f;
    private onScrollStopListener onScrollStopListener;
    /**
     * When true, the alpha equals the scale, so far items also fade to 0.34.
     */
    private boolean changeAlpha = true;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept so onScrollStateChanged can ask the RecyclerView for child layout positions.
        this.recyclerView = view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Scaling also runs after layout, not only after scrolls, so the first frame already shows
        // the picker effect.
        scaleDownView();
        // Colours the child at index 0, the first attached view, which is not necessarily the
        // centred one.
        TextView tv = (TextView) getChildAt(0);
        if (tv != null) {
            tv.setTextColor(Color.parseColor("#59B3F9"));
        }


    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // The distance super actually scrolled is returned unchanged so RecyclerView knows how
            // much was used; in vertical mode 0 is returned, which blocks horizontal scrolling.
            int orientation = super.scrollHorizontallyBy(dx, recycler, state);
            scaleDownView();
            return orientation;
        }
        return 0;
    }



    // Shrinks (and fades) children the further they are from the horizontal center
    private void scaleDownView() {
        float mid = getWidth() / 2.0f;
        float d1 = scaleDownDistance * mid;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;

                // Example: width 1000 gives mid 500 and d1 450; a child centred at 275 gives d =
                // 225, and one centred at 980 is capped at 450.
                float d = Math.min(d1, Math.abs(mid - childMid));

                // Scale falls linearly from 1 at the centre: d = 225 gives 1 - 0.66 * 0.5 = 0.67,
                // and d = d1 gives 0.34.
                float scale = -1 * scaleDownBy * d / d1 + 1;
                child.setScaleX(scale);
                child.setScaleY(scale);
                if (changeAlpha) {
                    child.setAlpha(scale);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Runs only when scrolling stops and a listener is set; it looks for the child with the
        // largest vertical scale, which is the one nearest the centre.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (onScrollStopListener != null) {
                float maxScale = 0;
                int selected = RecyclerView.NO_POSITION;
                for (int i = 0; i < getChildCount(); i++) {
                    TextView child = (TextView) getChildAt(i);
                    if (child != null) {
                        if (maxScale < child.getScaleY()) {
                            maxScale = child.getScaleY();
                            selected = recyclerView.getChildLayoutPosition(child);
                        }
                    }
                }
                if (selected != RecyclerView.NO_POSITION) {
                    onScrollStopListener.onItemSelected(selected);
                }
            }

        }
    }

    public float getScaleDownBy() {
        return scaleDownBy;
    }

    public void setScaleDownBy(float scaleDownBy) {
        this.scaleDownBy = scaleDownBy;
    }

    public float getScaleDownDistance() {
        return scaleDownDistance;
    }

    public void setScaleDownDistance(float scaleDownDistance) {
        this.scaleDownDistance = scaleDownDistance;
    }

    public boolean isChangeAlpha() {
        return changeAlpha;
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    public void setOnScrollStopListener(PickerLayoutManager.onScrollStopListener onScrollStopListener) {
        this.onScrollStopListener = onScrollStopListener;
    }

    public interface onScrollStopListener{
        void onItemSelected(int position);
    }

    /**
     * Logs each child's scale next to the running maximum, for inspecting the scaling.
     */
    public void test(){
        float maxScale = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TextView child = (TextView) getChildAt(i);
            if (child != null) {
                LogUtils.d("scrollHorizontallyBy", maxScale, child.getScaleY());
                if (maxScale < child.getScaleY()) {
                    maxScale = child.getScaleY();
                }
            }
        }

    }
}
