/*
 * Obstacle-avoidance warning: a non-focusable popup near the top of the screen with the distance
 * to the obstacle, which setDis updates while the warning lasts. The distance comes in metres and
 * is shown in feet when the unit setting is imperial (5), otherwise in metres.
 */
package com.sj.baselibrary.view;

import android.app.Activity;
import com.sj.baselibrary.utils.SpManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.TransformationUtils;
import com.valdelix.baselibrary.utils.ViewUtils;

public class OAWarnPopupWindow {

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final TextView disTv;

    public OAWarnPopupWindow(Activity activity) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_oa_warn, null);
        disTv = contentView.findViewById(R.id.dis_tv);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * unitType 5 is imperial, as in the flight screen's unit setting.
     */
    public void setDis(int dis, int unitType) {
        if (unitType == SpManager.UNIT_BRITISH_SYSTEM) {
            disTv.setText(TransformationUtils.showFloat("%sft", TransformationUtils.toMPH(dis)));
        } else {
            disTv.setText(TransformationUtils.showFloat("%sm", dis));
        }
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ViewUtils.dp2px(activity, 55));
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
