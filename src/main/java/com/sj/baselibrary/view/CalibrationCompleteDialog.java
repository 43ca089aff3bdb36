/*
 * Builds the level-calibration prompt: an AlertDialog whose window is replaced by an inflated
 * layout with a title, an instruction line and a drone picture. The constructor fills the texts
 * and picks the picture once, so later changes to the drone type do not reach an existing
 * instance. show, isShowing and dismiss pass straight through to the wrapped dialog.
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
 * 水平校准提示弹窗
 *
 */
public class CalibrationCompleteDialog {

    private Context context;

    private TextView titleTv;
    private TextView stepTv;
    private ImageView droneIv;
    private View contentView;
    private Dialog dialog;


    public CalibrationCompleteDialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        dialog = builder.create();
        // This overrides the builder's non-cancelable setting, so the back key can still close the
        // dialog.
        dialog.setCancelable(true);
        // Inflated with no parent; show attaches it as the window content.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_level_calibration, null);
        droneIv = contentView.findViewById(R.id.drone_iv);
        stepTv = contentView.findViewById(R.id.step_tv);
        titleTv = contentView.findViewById(R.id.title_tv);
        titleTv.setText(R.string.提示);
        stepTv.setText(R.string.请把飞机放到水平地面上_并保持飞机静止);
        // A picture is chosen per drone only under the HACK_FLY protocol; every other protocol
        // shows the f11 picture.
        if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY){
            // The first matching branch wins, so the order matters. For example, DRONE_TYPE 9 gets
            // the f22s picture with centre crop, and any type not listed falls through to f11.
            if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7_S3_PRO_add) {
                droneIv.setImageResource(R.drawable.img_level_calibration_f5s3pro);
            } else if (SJBaseApplication.DRONE_TYPE == 9 || SJBaseApplication.DRONE_TYPE == 18) {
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
        // The content is swapped after show because the AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(contentView);
        // A null background removes the default dialog frame, so only the inflated layout is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(null);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
