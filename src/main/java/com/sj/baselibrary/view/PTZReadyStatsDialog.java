/*
 * Gimbal warm-up notice: a full-screen popup that says the gimbal is getting ready until the
 * screen switches its message (setMessage) once the gimbal reports ready. A tap anywhere closes it.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sj.baselibrary.R;

public class PTZReadyStatsDialog {
    private final PopupWindow popupWindow;
    private final TextView messageTv;

    public PTZReadyStatsDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ptz_ready_status, null);
        messageTv = contentView.findViewById(R.id.message_tv);
        messageTv.setText(R.string.ptz_not_ready_message);
        popupWindow = new PopupWindow(contentView, -1, -1, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
        contentView.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void setMessage(int resId) {
        messageTv.setText(resId);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
