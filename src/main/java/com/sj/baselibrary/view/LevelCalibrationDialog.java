/*
 * Builds a level-calibration prompt dialog. The constructor inflates a layout, picks a prompt text
 * from SJBaseApplication.DRONE_TYPE and an aircraft image from the protocol and the two flags, and
 * keeps them in a Dialog. Callers then use show, isShowing and dismiss, which only forward to that
 * Dialog.
 */
package com.sj.baselibrary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProtocolEnum;

/**
 * @Description: 水平校准提示页面
 */
public class LevelCalibrationDialog {

    private Context context;
    private Dialog dialog;

    private View contentView;
    private ImageView droneIv;
    private TextView stepTv;
    private boolean isF22s;
    private boolean isF5;

    public LevelCalibrationDialog(Context context) {
        // Both flags are false, so under HACK_FLY the f7 image is chosen.
        this(context, false, false);
    }

    public LevelCalibrationDialog(Context context, boolean isF22s, boolean isF5) {
        this.context = context;
        this.isF22s = isF22s;
        this.isF5 = isF5;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        dialog = builder.create();
        // This call on the created dialog comes after the builder setting, so the back key can
        // close the dialog.
        dialog.setCancelable(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_level_calibration, null);
        droneIv = contentView.findViewById(R.id.drone_iv);
        stepTv = contentView.findViewById(R.id.step_tv);
        stepTv.setVisibility(View.GONE);
        if (SJBaseApplication.DRONE_TYPE == 3 || SJBaseApplication.DRONE_TYPE == 5) {
            stepTv.setText(R.string.将飞行器放在水平地面F7);
        } else if (SJBaseApplication.DRONE_TYPE == 7 || SJBaseApplication.DRONE_TYPE == 8){
            stepTv.setText(R.string.将飞行器放在水平地面F5);
        } else {
            stepTv.setText(R.string.将飞行器放在水平地面);
        }
        // Any protocol other than HACK_FLY always gets the f11 image, whatever the flags say.
        if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
            // isF22s is checked first, so if both flags are true the f22s image wins.
            if (isF22s) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f22s);
            } else if (isF5){
                droneIv.setImageResource(R.drawable.img_level_calibration_f5);
            } else {
                droneIv.setImageResource(R.drawable.img_level_calibration_f7);
            }
        } else {
            droneIv.setImageResource(R.drawable.img_level_calibration_f11);
        }
    }

    public void show() {
        dialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier. Clearing the background removes the
        // default dialog frame behind the layout.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
