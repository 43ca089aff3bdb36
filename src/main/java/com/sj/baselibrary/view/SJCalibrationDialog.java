/*
 * Shows a dialog with no window background that guides a horizontal calibration step and then a
 * vertical one, driven by step codes passed to setStepCmd. The constructor inflates the layout
 * once and picks a pair of animation drawables from the app-wide protocol, product and drone-type
 * fields. setStepCmd swaps the title, step text and animation only when the code changes, then
 * restarts a 2-second timer that dismisses the dialog. Callers keep calling setStepCmd while
 * calibration runs, because each call postpones the automatic dismiss.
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
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.baselibrary.utils.ViewUtils;

public class SJCalibrationDialog {

    private Context context;
    private Dialog dialog;

    private View contentView;

    /**
     * Created on the constructing thread, and the dismiss runnable is posted to it, so the dialog
     * must be built on a thread with a Looper, normally the UI thread.
     */
    private Handler myHandler;

    private ImageView animIv;

    private TextView titleTv;

    private TextView stepTv;

    private ImageView rulerIv;

    private TextView rulerTv;

    /**
     * Starts at 0, so the first call with 3 or 4 always updates the views; a repeated code skips
     * the view work, which keeps the animation from restarting on every call.
     */
    private int lastCmd;

    /**
     * Drawable ids for the two steps, resolved once here so that setStepCmd does no type lookup.
     */
    private int horizontalAnim;
    private int verticalAnim;

    public SJCalibrationDialog(Context context) {
        this.context = context;

        myHandler = new Handler();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCancelable(true);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_calibration, null);

        animIv = (ImageView) contentView.findViewById(R.id.anim_iv);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        stepTv = (TextView) contentView.findViewById(R.id.step_tv);

        rulerIv = (ImageView) contentView.findViewById(R.id.ruler_iv);
        rulerTv = (TextView) contentView.findViewById(R.id.ruler_tv);

        // Branches are tested in order and the first match wins; for example DRONE_TYPE 9 under
        // HACK_FLY gets the f22s pair unless PRODUCTS_TYPE is F5_S3_PRO, which is tested first.
        // Any other protocol always gets the default pair.
        if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
            if (SJBaseApplication.PRODUCTS_TYPE == ProductsType.F5_S3_PRO) {
                horizontalAnim = R.drawable.horizontal_f5s3pro_anim;
                verticalAnim = R.drawable.vertical_f5s3pro_anim;
            } else if (SJBaseApplication.DRONE_TYPE == 9
                    || SJBaseApplication.DRONE_TYPE == 18) {
                horizontalAnim = R.drawable.horizontal_f22s_anim;
                verticalAnim = R.drawable.vertical_f22s_anim;
            } else if (SJBaseApplication.DRONE_TYPE == 10
                    || SJBaseApplication.DRONE_TYPE == 16
                    || SJBaseApplication.DRONE_TYPE == 17) {
                horizontalAnim = R.drawable.horizontal_f22_anim;
                verticalAnim = R.drawable.vertical_f22_anim;
            } else if (SJBaseApplication.DRONE_TYPE == 7
                    || SJBaseApplication.DRONE_TYPE == 11) {
                horizontalAnim = R.drawable.horizontal_f5_anim;
                verticalAnim = R.drawable.vertical_f5_anim;
            } else if (SJBaseApplication.DRONE_TYPE == 12) {
                horizontalAnim = R.drawable.horizontal_f5_anim_2;
                verticalAnim = R.drawable.vertical_f5_anim_2;
            } else if (SJBaseApplication.DRONE_TYPE == 8) {
                horizontalAnim = R.drawable.horizontal_f5s_anim;
                verticalAnim = R.drawable.vertical_f5s_anim;
            } else if (SJBaseApplication.DRONE_TYPE == 3
                    || SJBaseApplication.PRODUCTS_TYPE == ProductsType.F7_S3_PRO_add) {
                horizontalAnim = R.drawable.horizontal_f7_anim;
                verticalAnim = R.drawable.vertical_f7_anim;
            } else if (SJBaseApplication.DRONE_TYPE == 5) {
                horizontalAnim = R.drawable.horizontal_f7s_anim;
                verticalAnim = R.drawable.vertical_f7s_anim;
            } else {
                horizontalAnim = R.drawable.horizontal_anim;
                verticalAnim = R.drawable.vertical_anim;
            }
        } else {
            horizontalAnim = R.drawable.horizontal_anim;
            verticalAnim = R.drawable.vertical_anim;
        }
    }

    /**
     * The content view is set after show() because the AlertDialog window is only set up once
     * shown; clearing the background leaves only the layout's own drawing visible.
     */
    public void show() {
        dialog.show();

        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    /**
     * A code other than 3 or 4 changes no title or animation but still sets the ruler label,
     * records lastCmd and restarts the timer.
     */
    public void setStepCmd(int cmd) {
        if (this.lastCmd != cmd) {
            if (titleTv != null && animIv != null && stepTv != null) {
                if (cmd == 3) {
                    titleTv.setText(R.string.calibration_horizontal);
                    stepTv.setText(R.string.calibration_step1);
                    // The cast on the next line requires both animation resources to be
                    // animation-list drawables, otherwise it throws ClassCastException.
                    animIv.setBackgroundResource(horizontalAnim);
                    ((AnimationDrawable) animIv.getBackground()).start();

                    // Resets the ruler image's top margin to zero; both steps use the same value.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rulerIv.getLayoutParams();
                    int topMargin = ViewUtils.dp2px(context, 0);
                    lp.topMargin = topMargin;
                    rulerIv.invalidate();
                } else if (cmd == 4) {
                    titleTv.setText(R.string.calibration_vertical);
                    stepTv.setText(R.string.calibration_step2);
                    animIv.setBackgroundResource(verticalAnim);
                    ((AnimationDrawable) animIv.getBackground()).start();

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rulerIv.getLayoutParams();
                    int topMargin = ViewUtils.dp2px(context, 0);
                    lp.topMargin = topMargin;
                    rulerIv.invalidate();
                }

                // unit 5 shows the ruler length in feet
                if (SpManager.getInstance().getUnit() == SpManager.UNIT_BRITISH_SYSTEM) {
                    // 3.28 ft is the same one-metre length as the other branch, so only the label
                    // changes, not the ruler graphic.
                    rulerTv.setText("3.28ft");
                } else {
                    rulerTv.setText("1m");
                }

                // Recorded only when the views exist, so a call made without them is retried in
                // full on the next call.
                this.lastCmd = cmd;
            }
        }

        // Removing before posting keeps a single pending dismiss; calls at 0 ms and 1500 ms close
        // the dialog at 3500 ms, not 2000 ms. This runs even when cmd equals lastCmd.
        myHandler.removeCallbacks(runnable);
        myHandler.postDelayed(runnable, 2000);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * A field initializer, so it is set during construction and is never null when setStepCmd
     * posts it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
}
