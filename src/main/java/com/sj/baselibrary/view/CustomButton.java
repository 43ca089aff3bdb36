/*
 * The library's image button, the same widget as com.valdelix.baselibrary.widgets.CustomButton
 * under this package's name (an ImageButton, so VUtils.setStatus takes it).
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

public class CustomButton extends com.valdelix.baselibrary.widgets.CustomButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
