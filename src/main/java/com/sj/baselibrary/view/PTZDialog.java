/*
 * Gimbal menu popup opened from the flight screen: its roll, pitch and yaw buttons go to the
 * listeners the screen sets (each opens its trim popup), reset re-centres the trims through
 * SJBaseApplication.resetPTZ, and confirm or a tap beside the buttons closes it. The layout's
 * calibration, down/middle and angle controls are not used by this menu and stay hidden. While
 * the aircraft flies (setFlying) the trim and reset buttons are disabled.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.utils.ViewUtils;

public class PTZDialog {
    private final PopupWindow popupWindow;
    private final Button rollBtn;
    private final Button pitchBtn;
    private final Button yawBtn;
    private final Button resetBtn;

    public PTZDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ptz, null);
        rollBtn = contentView.findViewById(R.id.roll_btn);
        pitchBtn = contentView.findViewById(R.id.pitch_btn);
        yawBtn = contentView.findViewById(R.id.yaw_btn);
        resetBtn = contentView.findViewById(R.id.reset_btn);
        ViewUtils.gone(contentView.findViewById(R.id.calibration_btn), contentView.findViewById(R.id.down_btn),
                contentView.findViewById(R.id.middle_btn), contentView.findViewById(R.id.number_layout),
                contentView.findViewById(R.id.number_tv), contentView.findViewById(R.id.seek_bar));

        // Full screen and focusable, on a transparent background, like the trim popups it opens.
        popupWindow = new PopupWindow(contentView, -1, -1, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
        contentView.setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(v -> dismiss());
        resetBtn.setOnClickListener(v -> SJBaseApplication.resetPTZ());
    }

    public void setOnRollClickListener(View.OnClickListener listener) {
        rollBtn.setOnClickListener(listener);
    }

    public void setOnPitchClickListener(View.OnClickListener listener) {
        pitchBtn.setOnClickListener(listener);
    }

    public void setOnYawClickListener(View.OnClickListener listener) {
        yawBtn.setOnClickListener(listener);
    }

    public void setFlying(boolean flying) {
        ViewUtils.setEnabledByAlpha(!flying, rollBtn, pitchBtn, yawBtn, resetBtn);
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
