/*
 * Shows a full-screen popup whose two buttons lower or raise the roll trim held in
 * SJBaseApplication.PTZ_ROLL_TRIM by SJBaseApplication.PTZ_TRIM_VALUE per press, keeping it within
 * 0 to 255 and calling setPTZTrim after each change. show() opens the popup and then calls
 * closePTZShakeProof. Every way the popup can close runs its dismiss listener, which calls
 * openPTZShakeProof, so the two calls always come in pairs.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.utils.AppUtils;
import com.sj.baselibrary.utils.SoundPoolUtils;
import com.valdelix.baselibrary.widgets.CustomButton;

public class PTZRollDialog {
    private PopupWindow popupWindow;
    private View contentView;
    private CustomButton reduceBtn;
    private CustomButton addBtn;

    public PTZRollDialog(final Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ptz_roll, null);
        reduceBtn   = contentView.findViewById(R.id.reduce_btn);
        addBtn      = contentView.findViewById(R.id.add_btn);

        // Both sizes are -1 (MATCH_PARENT), so the popup covers the whole window; focusable true
        // lets it take key events such as back.
        popupWindow = new PopupWindow(contentView, -1, -1, true);
        // A transparent background gives the popup a drawable to dismiss against on outside touch
        // and back without drawing anything visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
        // The content view fills the screen, so a tap anywhere except on the two buttons lands
        // here and closes the popup.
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
                SJBaseApplication.PTZ_ROLL_TRIM -= SJBaseApplication.PTZ_TRIM_VALUE;
                // The value is clamped before setPTZTrim runs, so setPTZTrim never sees a negative
                // trim; with a step of 5, a trim of 3 becomes -2 and is raised to 0.
                if (SJBaseApplication.PTZ_ROLL_TRIM < 0) {
                    SJBaseApplication.PTZ_ROLL_TRIM = 0;
                }
                SJBaseApplication.setPTZTrim();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtils.play(AppUtils.getApplicationContext(), R.raw.btn_trim_click);
                SJBaseApplication.PTZ_ROLL_TRIM += SJBaseApplication.PTZ_TRIM_VALUE;
                // Same clamp at the top of the range: with a step of 5, 253 becomes 258 and is cut
                // back to 255.
                if (SJBaseApplication.PTZ_ROLL_TRIM > 255) {
                    SJBaseApplication.PTZ_ROLL_TRIM = 255;
                }
                SJBaseApplication.setPTZTrim();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SJBaseApplication.openPTZShakeProof();
            }
        });
    }

    public void show(View anchor){
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // Runs only after the popup is on screen; the matching openPTZShakeProof comes from the
        // dismiss listener, not from dismiss() itself.
        SJBaseApplication.closePTZShakeProof();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

}
