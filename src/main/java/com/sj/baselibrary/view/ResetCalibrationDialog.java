/*
 * Builds the factory-reset prompt by reusing the level-calibration layout with reset-specific
 * title and instruction text. The constructor selects the drone picture once from the protocol,
 * product and drone type held in SJBaseApplication. show, isShowing and dismiss forward to the
 * wrapped AlertDialog.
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

/**
 * 恢复出厂设置提示弹窗
 *
 */
public class ResetCalibrationDialog {

    private Context context;

    private TextView titleTv;
    private TextView stepTv;
    private ImageView droneIv;
    private View contentView;
    private Dialog dialog;


    public ResetCalibrationDialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        dialog = builder.create();
        // Setting cancelable on the created dialog overrides the builder's false, so the back key
        // can still dismiss the prompt.
        dialog.setCancelable(true);
        // Inflated without a parent and attached as the window content in show.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_level_calibration, null);
        droneIv = contentView.findViewById(R.id.drone_iv);
        stepTv = contentView.findViewById(R.id.step_tv);
        titleTv = contentView.findViewById(R.id.title_tv);
        titleTv.setText(R.string.恢复出厂设置);
        stepTv.setText(R.string.请务必将飞行器放置在水平地面上_进入恢复出厂设置);
        // Outside HACK_FLY every drone gets the f11 picture; inside it, the first matching branch
        // picks the image.
        if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY){
            // Only F5_S3_PRO is checked by product here, so F7_S3_PRO_add is matched by a later
            // branch. That product gets the f7 picture unless its DRONE_TYPE hits an earlier
            // branch.
            if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5_S3_PRO) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f5s3pro);
            } else if (SJBaseApplication.DRONE_TYPE == 9 || SJBaseApplication.DRONE_TYPE == 18) {
                // Centre crop is set only for types 9 and 18; the other branches keep the layout's
                // scale type.
                droneIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                droneIv.setImageResource(R.drawable.img_level_calibration_f22s);
            } else if (SJBaseApplication.DRONE_TYPE == 10 || SJBaseApplication.DRONE_TYPE == 16 || SJBaseApplication.DRONE_TYPE == 17) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f22);
            } else if (SJBaseApplication.DRONE_TYPE == 7 || SJBaseApplication.DRONE_TYPE == 11) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f5);
            } else if (SJBaseApplication.DRONE_TYPE == 12) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f5_2);
            } else if (SJBaseApplication.DRONE_TYPE == 8) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f5s);
            } else if (SJBaseApplication.DRONE_TYPE == 3 || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7_S3_PRO_add) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f7);
            } else if (SJBaseApplication.DRONE_TYPE == 5) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f7s);
            } else {
                droneIv.setImageResource(R.drawable.img_level_calibration_f11);
            }
        }else{
            droneIv.setImageResource(R.drawable.img_level_calibration_f11);
        }
    }


    public void show() {
        dialog.show();
        // Set after show, once the AlertDialog has installed its default layout, so the inflated
        // view replaces it rather than being overwritten.
        dialog.getWindow().setContentView(contentView);
        // Clearing the background drops the default dialog frame and leaves only the inflated
        // layout visible.
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
