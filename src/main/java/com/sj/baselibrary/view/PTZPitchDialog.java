/*
 * Shows a full-screen transparent popup with two buttons that nudge the PTZ pitch trim stored in
 * SJBaseApplication by PTZ_TRIM_VALUE and then push it with setPTZTrim. Opening the popup turns
 * the PTZ shake-proof feature off, and its dismiss listener turns it back on, so every way of
 * closing restores it. Tapping anywhere on the content outside the buttons closes the popup.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.utils.AppUtils;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.valdelix.baselibrary.widgets.CustomButton;

/**
 * @Description: 云台俯仰 微调
 */
public class PTZPitchDialog {

    private View contentView;
    private CustomButton reduceBtn;
    private CustomButton addBtn;
    private PopupWindow popupWindow;

    public PTZPitchDialog(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ptz_pitch, null);
        reduceBtn = contentView.findViewById(R.id.reduce_btn);
        addBtn = contentView.findViewById(R.id.add_btn);
        // The popup is focusable and has a background set, so the back key also dismisses it and
        // runs the dismiss listener.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With clipping off, the full-screen popup can extend past the screen's usual bounds.
        popupWindow.setClippingEnabled(false);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        reduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtils.play(AppUtils.getApplicationContext(), R.raw.btn_trim_click);
                SJBaseApplication.PTZ_PITCH_TRIM -= SJBaseApplication.PTZ_TRIM_VALUE;
                // The trim is clamped to 0..255; for example, at 3 with a step of 5 it would reach
                // -2, so it is set to 0.
                if (SJBaseApplication.PTZ_PITCH_TRIM < 0) {
                    SJBaseApplication.PTZ_PITCH_TRIM = 0;
                }
                SJBaseApplication.setPTZTrim();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtils.play(AppUtils.getApplicationContext(), R.raw.btn_trim_click);
                SJBaseApplication.PTZ_PITCH_TRIM += SJBaseApplication.PTZ_TRIM_VALUE;
                // For example, 252 plus a step of 5 gives 257, which is held at 255.
                if (SJBaseApplication.PTZ_PITCH_TRIM > 255) {
                    SJBaseApplication.PTZ_PITCH_TRIM = 255;
                }
                SJBaseApplication.setPTZTrim();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SJBaseApplication.openPTZShakeProof();// 重新打开这个特性
            }
        });
    }

    public void show(View view) {
        popupWindow.showAsDropDown(view);
        // Shake-proof is closed after the popup is shown, and the dismiss listener is the only
        // place here that reopens it.
        SJBaseApplication.closePTZShakeProof();// 云台微调时，需要关闭抗抖动特性。
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
