/*
 * Shows a level-calibration dialog whose drone picture is chosen once in the constructor from the
 * app-wide protocol, product and drone-type fields. A step prompt is also chosen by drone type,
 * but its view starts hidden, so only the image is visible. show, isShowing and dismiss wrap the
 * underlying AlertDialog, and nothing closes it on a timer.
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
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.model.ProtocolEnum;

public class SJLevelCalibrationDialog {

    private Context context;
    private Dialog dialog;
    
    private View contentView;

    private ImageView droneIv;
    private TextView stepTv;

    public SJLevelCalibrationDialog(Context context) {
        this.context = context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog-level setCancelable(true) below takes effect afterwards, so the back key
        // closes this dialog.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCancelable(true);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_level_calibration, null);

        droneIv = (ImageView) contentView.findViewById(R.id.drone_iv);
        stepTv = (TextView) contentView.findViewById(R.id.step_tv);
        // The text is still assigned below, so making the view visible later shows the prompt that
        // matches the drone type.
        stepTv.setVisibility(View.GONE);

        // The prompt depends only on DRONE_TYPE and ignores the protocol, unlike the image chosen
        // below.
        if (SJBaseApplication.DRONE_TYPE == 3
                || SJBaseApplication.DRONE_TYPE == 5) {
            stepTv.setText(R.string.将飞行器放在水平地面F7);
        } else if (SJBaseApplication.DRONE_TYPE == 7
                || SJBaseApplication.DRONE_TYPE == 8
                || SJBaseApplication.DRONE_TYPE == 11
                || SJBaseApplication.DRONE_TYPE == 12) {
            stepTv.setText(R.string.将飞行器放在水平地面F5);
        } else {
            stepTv.setText(R.string.将飞行器放在水平地面);
        }

        // The first match wins; for example DRONE_TYPE 3 under HACK_FLY gets the f7 image unless
        // PRODUCTS_TYPE is F7_S3_PRO_add, which is tested first and gets the f5s3pro image. Other
        // protocols always get the f11 image.
        if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
            if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7_S3_PRO_add) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f5s3pro);
            } else if (SJBaseApplication.DRONE_TYPE == 9
                    || SJBaseApplication.DRONE_TYPE == 18) {
                // Only this branch changes the scale type; the other images keep the one set in
                // the layout.
                droneIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                droneIv.setImageResource(R.drawable.img_level_calibration_f22s);
            } else if (SJBaseApplication.DRONE_TYPE == 10
                    || SJBaseApplication.DRONE_TYPE == 16
                    || SJBaseApplication.DRONE_TYPE == 17) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f22);
            } else if (SJBaseApplication.DRONE_TYPE == 7
                    || SJBaseApplication.DRONE_TYPE == 11) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f5);
            } else if (SJBaseApplication.DRONE_TYPE == 8) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f5s);
            } else if (SJBaseApplication.DRONE_TYPE == 12) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f5_2);
            } else if (SJBaseApplication.DRONE_TYPE == 3
                    || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7_S3_PRO_add) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f7);
            } else if (SJBaseApplication.DRONE_TYPE == 5) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f7s);
            } else {
                droneIv.setImageResource(R.drawable.img_level_calibration_f11);
            }
        } else {
            droneIv.setImageResource(R.drawable.img_level_calibration_f11);
        }
    }

    public void show() {
        dialog.show();

        // Set after show() because the window is only ready then; the null background leaves only
        // the layout's own drawing.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
