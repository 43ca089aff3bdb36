/*
 * Horizontal LinearLayoutManager of the slider pickers (HorizontalPicker): items in one row,
 * scrolled sideways.
 */
package com.sj.baselibrary.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SliderLayoutManager extends LinearLayoutManager {

    public SliderLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
