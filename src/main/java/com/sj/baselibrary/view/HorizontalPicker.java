/*
 * Horizontal picker row of the camera-settings page (setting_layout_iso): a RecyclerView laid out
 * by a SliderLayoutManager. Nothing sets items on it yet.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalPicker extends RecyclerView {

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new SliderLayoutManager(context));
    }
}
