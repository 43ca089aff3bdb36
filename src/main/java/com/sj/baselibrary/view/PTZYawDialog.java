/*
 * Shows a full-screen popup whose two buttons step a yaw trim value down or up and pass the
 * clamped result to SJBaseApplication.setPTZYawTrim. The trim lives in this class's own static
 * field, not in SJBaseApplication. The popup opens below its anchor, and closePTZShakeProof and
 * openPTZShakeProof are paired across show and dismiss.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.utils.AppUtils;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.valdelix.baselibrary.widgets.CustomButton;

public class PTZYawDialog {
    /**
     * Static, so the trim survives closing and re-creating the dialog; it starts at 128, the
     * middle of the 0 to 255 range.
     */
    public static int PTZ_TRIM = 128;
    /**
     * The step per press: from 128, 25 presses of add reach 253 and the 26th is clamped to 255.
     */
    public static int PTZ_TRIM_VALUE = 5;
    private PopupWindow popupWindow;
    private View contentView;
    private CustomButton reduceBtn;
    private CustomButton addBtn;

    public PTZYawDialog(final Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ptz_yaw, null);
        reduceBtn   = contentView.findViewById(R.id.reduce_btn);
        addBtn      = contentView.findViewById(R.id.add_btn);

        popupWindow = new PopupWindow(contentView, -1, -1, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
        // The popup fills the screen, so any tap outside the buttons reaches this view and closes
        // it.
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
                PTZ_TRIM -= PTZ_TRIM_VALUE;
                // From 3, one press gives -2, which is raised to 0 before it is passed on.
                if (PTZ_TRIM < 0) {
                    PTZ_TRIM = 0;
                }
                SJBaseApplication.setPTZYawTrim(PTZ_TRIM);
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtils.play(AppUtils.getApplicationContext(), R.raw.btn_trim_click);
                PTZ_TRIM += PTZ_TRIM_VALUE;
                if (PTZ_TRIM > 255) {
                    PTZ_TRIM = 255;
                }
                SJBaseApplication.setPTZYawTrim(PTZ_TRIM);
            }
        });
        // Fires on every close path, including back and outside touch, so shake-proof is always
        // restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SJBaseApplication.openPTZShakeProof();
            }
        });
    }

    public void show(View anchor){
        // Unlike the roll popup, which is centred, this places the popup's top-left at the
        // anchor's bottom-left.
        popupWindow.showAsDropDown(anchor);
        SJBaseApplication.closePTZShakeProof();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

}
