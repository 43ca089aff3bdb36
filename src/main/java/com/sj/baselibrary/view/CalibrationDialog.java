/*
 * Drives a modal compass-calibration dialog from step commands sent by the aircraft. Command 3
 * shows the horizontal step and command 4 the vertical step, each with a looping frame animation.
 * The constructor picks which animation pair to use from the protocol and the model flags. Every
 * setStepCmd call re-arms a two-second timer that dismisses the dialog, so it closes on its own
 * once commands stop arriving.
 */
package com.sj.baselibrary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.baselibrary.utils.ViewUtils;

public class CalibrationDialog {

    private Context context;
    private Dialog dialog;
    private View contentView;
    private ImageView animIv;
    private TextView titleTv;
    private TextView stepTv;
    private ImageView rulerIv;
    private TextView rulerTv;
    private Handler myHandler;
    private boolean isF22 = false;
    private boolean isF5 = false;
    private boolean isF11s = false;
    private int horizontalAnim;
    private int verticalAnim;

    /**
     * Posted by setStepCmd with a 2000 ms delay; running it closes the dialog.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public CalibrationDialog(Context context) {
        this(context,false,false,false);
    }

    public CalibrationDialog(Context context, boolean isF22, boolean isF5,boolean isF11s) {
        this.context = context;
        this.isF22 = isF22;
        this.isF5 = isF5;
        this.isF11s = isF11s;
        myHandler = new Handler();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The created dialog's own setCancelable(true) below overrides the builder's false, so
        // back-press can close it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCancelable(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_calibration, null);
        animIv = contentView.findViewById(R.id.anim_iv);
        titleTv = contentView.findViewById(R.id.title_tv);
        stepTv = contentView.findViewById(R.id.step_tv);
        rulerIv = contentView.findViewById(R.id.ruler_iv);
        rulerTv = contentView.findViewById(R.id.ruler_tv);
        // Only the HACK_FLY protocol picks a model-specific animation pair. The flags are tested
        // in the order F22, F5, F11s, so F22 wins if several are true, and no flag set means the
        // F7 set.
        if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
            if (isF22){
                horizontalAnim = R.drawable.horizontal_f22s_anim;
                verticalAnim = R.drawable.vertical_f22s_anim;
            }else if (isF5){
                horizontalAnim = R.drawable.horizontal_f5_anim;
                verticalAnim = R.drawable.vertical_f5_anim;
            }else if (isF11s){
                horizontalAnim = R.drawable.horizontal_anim;
                verticalAnim = R.drawable.vertical_anim;
            }else {
                horizontalAnim = R.drawable.horizontal_f7_anim;
                verticalAnim = R.drawable.vertical_f7_anim;
            }
        } else {
            horizontalAnim = R.drawable.horizontal_anim;
            verticalAnim = R.drawable.vertical_anim;
        }
    }

    public void show() {
        dialog.show();
        // The custom view is set on the window after show(), so the AlertDialog's own layout,
        // built during show, does not replace it.
        dialog.getWindow().setContentView(contentView);
        //解决背景全黑问题
        dialog.getWindow().setBackgroundDrawable(null);
    }

    /**
     * Starts at 0, so the first command 3 or 4 always updates the views.
     */
    private int lastCmd;

    public void setStepCmd(int cmd) {
        // Views are rebuilt only when the command changes, so repeated identical commands don't
        // restart the animation. Values other than 3 and 4 change no view but are still recorded
        // in lastCmd.
        if (lastCmd != cmd && (titleTv != null && animIv != null && stepTv != null)) {
            if (cmd == 3) {
                titleTv.setText(R.string.calibration_horizontal);
                stepTv.setText(R.string.calibration_step1);
                animIv.setBackgroundResource(horizontalAnim);
                ((AnimationDrawable)animIv.getBackground()).start();
                // In the horizontal step the ruler image is pulled up 40 dp, except on the F22;
                // the vertical step resets the margin to 0.
                if (!isF22) ((LinearLayout.LayoutParams) rulerIv.getLayoutParams()).topMargin = ViewUtils.dp2px(context, -40);
                rulerIv.invalidate();
            } else if (cmd == 4) {
                titleTv.setText(R.string.calibration_vertical);
                stepTv.setText(R.string.calibration_step2);
                animIv.setBackgroundResource(verticalAnim);
                ((AnimationDrawable)animIv.getBackground()).start();
                ((LinearLayout.LayoutParams) rulerIv.getLayoutParams()).topMargin = ViewUtils.dp2px(context, 0);
                rulerIv.invalidate();
            }

            if (SpManager.getInstance().getUnit() == SpManager.UNIT_BRITISH_SYSTEM) {
                rulerTv.setText("");
            } else {
                rulerTv.setText("");
            }
            lastCmd = cmd;
        }
        // Runs on every call, changed or not, so the dialog stays open while commands keep coming
        // and closes 2 s after the last one.
        myHandler.removeCallbacks(runnable);
        myHandler.postDelayed(runnable, 2000);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
