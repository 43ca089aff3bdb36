/*
 * Wraps a non-focusable PopupWindow that shows one warning text from layout_warn, and logs that
 * text through LogManager when the window is built. The text is fixed at construction. show places
 * the window relative to the parent window's top-left corner, while isShowing and dismiss query or
 * close that same window.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.ViewUtils;

public class WarnPopupWindow {

    private PopupWindow popupWindow;
    private TextView tvDistance;
    private Context context;

    public WarnPopupWindow(Context context, int resId) {
        this(context, context.getString(resId));
    }

    public WarnPopupWindow(Context context, String str) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_warn, null);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        LogManager.getInstance().addLog(str);
        tvDistance.setText(str);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

    }


    public void show(View parent, int marginTop) {
        // Horizontal offset is fixed at 80 dp. marginTop is also taken in dp and converted to
        // pixels.
        int offsetX = ViewUtils.dp2px(context, 80);
        int offsetY = ViewUtils.dp2px(context, marginTop);
        // offsets are measured from the top-left corner of the window
        popupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, offsetX, offsetY);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // Guarded so that dismissing an already closed window does nothing.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }
}
